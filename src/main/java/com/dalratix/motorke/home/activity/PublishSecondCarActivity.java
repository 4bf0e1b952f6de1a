/*
 * Collects a second-hand vehicle listing and publishes it: a description, up to nine images or one
 * trimmed video, topics, mentioned users, a model, price, mileage, registration month and city.
 * Each picker screen returns through onActivityResult, which fills selectList, topicDatas and
 * altDatas, and the grid and flow adapters display those lists. Publishing needs the upload token
 * that initData requests, and it does nothing until that request has succeeded. It then checks the
 * fields, uploads the media with the QinIu helpers and sends the returned paths with the form
 * values in one publishSecondCar request. Images upload as one batch; a video uploads its cover
 * first and starts the video upload only after the cover succeeds.
 */
package com.dalratix.motorke.home.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.adapter.NineGridItemListAdapter;
import com.dalratix.motorke.common.callback.OnNineGridItemClickListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.CitySelectPicker;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.FullyGridLayoutManager;
import com.dalratix.motorke.home.adapter.AltAdapter;
import com.dalratix.motorke.home.dialog.SelectVideoDialog;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.video.activity.PlaybackActivity;
import com.dalratix.motorke.video.activity.VideoTrimActivity;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.qiniu.SingleUploadFils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PublishSecondCarActivity extends BaseLibActivity {

    /**
     * Sets both the grid adapter's limit and the maximum the image picker allows, so the grid and
     * the picker agree.
     */
    public static final int MAX_NUM = 9;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.length)
    TextView mLength;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.video)
    ImageView mVideo;
    @BindView(R.id.topic)
    ImageView mTopic;
    @BindView(R.id.alt)
    ImageView mAlt;
    @BindView(R.id.brand)
    TextView mBrand;
    @BindView(R.id.price)
    EditText mPrice;
    @BindView(R.id.mileage)
    EditText mMileage;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.altFlow)
    TagFlowLayout mAltFlow;
    @BindView(R.id.topicFlow)
    TagFlowLayout mTopicFlow;
    @BindView(R.id.add_address)
    RelativeLayout mAddAddress;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.publish)
    TextView mPublish;

    /**
     * The window decor view; its visible frame is measured on each global layout to detect the
     * soft keyboard.
     */
    private View rootView;
    /**
     * The last visible window height in pixels, used as the baseline for keyboard detection; 0
     * means no layout has been measured yet.
     */
    int rootViewVisibleHeight;
    NineGridItemListAdapter postGridImageAdapter;
    /**
     * The current media selection, shown in the grid and passed back to the picker as already
     * chosen; results replace the whole list rather than adding to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    TimePickerView timePickerView;
    /**
     * Formats the picked registration date as a four-digit year, a dash and a two-digit month,
     * matching the year-and-month-only picker.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    CitySelectPicker citySelectPicker;
    AltAdapter altAdapter;
    AltAdapter topicAdapter;
    String content = "";//帖子描述
    String tags = ""; //话题
    String alts = ""; //@好友
    int starType;
    SelectVideoDialog selectVideoDialog;
    /**
     * Users picked for mention, backing altAdapter; the publish button turns their ids into a
     * comma-separated string.
     */
    ArrayList<FollowMemBean> altDatas = new ArrayList<>();
    /**
     * Chosen topics stored as FollowMemBean, with the topic id and the title in the nickname
     * field, backing topicAdapter.
     */
    ArrayList<FollowMemBean> topicDatas = new ArrayList<>();
    /**
     * Upload token and CDN details, null until getQiniu succeeds; the publish button returns early
     * while it is null.
     */
    QiNiuYunBean qiNiuYunBean;

    /**
     * Set only from the brand picker result; its id goes into the publish request, and the brand
     * label is filled at the same moment.
     */
    private CarBrandList carModel; //车型

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_second_car;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Read from the "type" extra and defaults to 0 when the caller passes none.
        starType = getIntent().getIntExtra("type", 0);
        // Three-column vertical grid for the selected media.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                3, GridLayoutManager.VERTICAL, false);
        postGridImageAdapter = new NineGridItemListAdapter(mContext);
        postGridImageAdapter.setSelectMax(MAX_NUM);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(postGridImageAdapter);
        mContent.setHint("请输入二手车的描述，包括车型车款、手续情况、改装情况、基础车况、转手原因。");

        // The address row starts hidden, so its click handler and the address picker can only run
        // if something shows the row again.
        mAddAddress.setVisibility(View.GONE);
        // Both flows share AltAdapter and differ only in the list they hold and the last argument,
        // 0 for mentions and 1 for topics.
        altAdapter = new AltAdapter(mContext, mAltFlow, altDatas, 0);
        mAltFlow.setAdapter(altAdapter);
        topicAdapter = new AltAdapter(mContext, mTopicFlow, topicDatas, 1);
        mTopicFlow.setAdapter(topicAdapter);
        // Starts the token request early so that it has usually finished before the user presses
        // publish.
        getQiniu();
        setCurrentAddress();
    }

    /**
     * 设置当前地址
     */
    private void setCurrentAddress() {
        // Fills the city field from the stored location; when there is no location the field stays
        // as the layout leaves it.
        LocationInfo locationInfo = LocationInfo.getLocationInfo();
        if (locationInfo != null) {
            // Province and city are joined with no separator.
            String defaultAddress = locationInfo.getProvince() + locationInfo.getCity();
            // TextUtils.isEmpty is also true for null, so a missing province blanks the field
            // instead of showing a "null" prefix; a blank city later stops publishing with the
            // choose-a-city message.
            if (TextUtils.isEmpty(locationInfo.getProvince())) {
                mCity.setText("");
            } else {
                mCity.setText(defaultAddress);
            }
        }
    }

    /**
     * 获取七牛云
     */
    private void getQiniu() {
        // Asynchronous; on failure qiNiuYunBean stays null and the error text is shown as a toast.
        HttpRequest.getQiNiuYunBean(this, new HttpCallBack<QiNiuYunBean>() {
            @Override
            public void onSuccess(QiNiuYunBean data) {
                qiNiuYunBean = data;
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                RxToast.normal(errorMsg);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers the keyboard watcher that hides the publish button while typing.
        addKeyBoardListener();
        postGridImageAdapter.setOnNineGridItemClickListener(new OnNineGridItemClickListener() {

            @Override
            public void onAddPictureClick() {
                // The add tile opens the same multi-select picker as the image button,
                // preselecting the current list.
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
            }

            @Override
            public void onItemClick(int position, View v) {
                // Only a video tile opens playback; tapping an image tile does nothing.
                if (selectList.get(position).getChooseModel() == PictureMimeType.ofVideo()) {
                    PlaybackActivity.start(PublishSecondCarActivity.this, selectList.get(position).getPath());
                }
            }
        });

        mContent.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live character count against a fixed 500.
                mLength.setText(s.length() + "/" + 500);
            }
        });

        mPrice.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is left alone; this also covers the re-entry caused by setText("")
                // below.
                if (TextUtils.isEmpty(s)) return;
                if (s.length() == 1 && s.toString().equals(".")) {
                    //首位输入小数点 内容置空
                    mPrice.setText("");
                    return;
                }
                //进行截取  确保只有一个小数点
                int point = counter(s.toString(), '.');//小数点
                if (point > 1) {
                    int index = s.toString().indexOf('.');
                    // setText runs this watcher again on the shortened text, which now has one
                    // point and falls through to the cursor move.
                    mPrice.setText(s.subSequence(0, index + 1));
                }
                // Moves the cursor to the end, since setText would otherwise leave it at the
                // start.
                mPrice.setSelection(mPrice.getText().toString().length());
            }
        });
    }

    /**
     * Counts occurrences of c in str by a linear scan; an empty string gives 0.
     */
    public int counter(String str, char c) {
        int n = 0;
        for (int index = 0; index < str.length(); index++) {
            if (str.charAt(index) == c) {
                n++;
            }
        }
        return n;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, leaving the current selections
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                case Constants.SELECT_VIDEO_REQUEST_CODE:
                    //视频选择
                    List<LocalMedia> videoList = PictureSelector.obtainMultipleResult(data);
                    // A picked video is not used directly; only its first entry is sent to the
                    // trim screen, whose result comes back under request code 200.
                    Intent intent = new Intent(this, VideoTrimActivity.class);
                    intent.putExtra("videoPath", videoList.get(0).getPath());
                    startActivityForResult(intent, 200);
                    break;
                case 200:
                    // The trimmed video comes back, so the video-source dialog is closed if it was
                    // opened.
                    if (selectVideoDialog != null) {
                        selectVideoDialog.dismiss();
                    }
                    LocalMedia localMedia = new LocalMedia();
                    // The trim result supplies the video path under "video_key" and a cover image
                    // under "video_face". The cover is stored as compressPath, which publishing
                    // later decodes for its size and uploads as the cover.
                    localMedia.setPath(data.getStringExtra("video_key"));
                    localMedia.setCompressPath(data.getStringExtra("video_face"));
                    localMedia.setChooseModel(PictureMimeType.ofVideo());
                    // A video replaces any images, because publishing treats the whole list by the
                    // type of its first item.
                    selectList = new ArrayList<>();
                    selectList.add(localMedia);
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                case Constants.CHOOSE_TOPIC_CODE:
                    //话题
                    SearchTopicBean topicBean = (SearchTopicBean) data.getSerializableExtra("data");
                    // An empty title makes the method return without adding anything; the same
                    // happens below for a duplicate.
                    if (TextUtils.isEmpty(topicBean.getTitle())) return;
                    FollowMemBean bean = new FollowMemBean();
                    bean.setId(topicBean.getId());
                    bean.setNickname(topicBean.getTitle());
                    // contains depends on FollowMemBean's equals, so duplicate detection is only
                    // as strict as that method.
                    if (topicDatas.contains(bean)) {
                        return;
                    }
                    topicDatas.add(bean);
                    // The flow is made visible on the first addition.
                    mTopicFlow.setVisibility(View.VISIBLE);
                    topicAdapter.notifyDataChanged();
                    break;
                case Constants.CHOOSE_ADDRESS_CODE:
                    mAddress.setText(data.getStringExtra("data"));
                    break;
                case Constants.CHOOSE_CAR_BRAND:
                    //车型
                    carModel = (CarBrandList) data.getSerializableExtra("data");
                    // The label and carModel are set together, so a non-empty brand label at
                    // publish time means carModel is set.
                    mBrand.setText(carModel.getTitle());
                    break;
                case Constants.CHOOSE_Alt:
                    //@好友
                    FollowMemBean userInfo = (FollowMemBean) data.getSerializableExtra("data");
                    // A user already in the list is ignored, by the same equals-based check as
                    // topics.
                    if (altDatas.contains(userInfo)) {
                        return;
                    }
                    altDatas.add(userInfo);
                    mAltFlow.setVisibility(View.VISIBLE);
                    altAdapter.notifyDataChanged();
                    break;
            }
        }
    }

    /**
     * 键盘弹起时隐藏发布按钮，键盘收起时显示
     */
    private void addKeyBoardListener() {
        //获取根布局
        rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect r = new Rect();
                // Fills r with the part of the window not covered by system UI or the soft
                // keyboard, in pixels.
                rootView.getWindowVisibleDisplayFrame(r);
                //获取可视部分的高度
                int popupHeight = r.height();
                //一开始rootViewVisibleHeight是0所以取了个初值
                if (rootViewVisibleHeight == 0) {
                    //直接赋值
                    rootViewVisibleHeight = popupHeight;
                    return;
                }
                //与上次界面可视高度一样，说明键盘状态没有改变，什么都不干
                if (rootViewVisibleHeight == popupHeight) {
                    return;
                }
                // Drops or rises of 200 pixels or less are ignored without moving the baseline, so
                // small layout changes do not toggle the button.
                if (rootViewVisibleHeight - popupHeight > 200) {
                    //高度相差200以上说明多了键盘
                    LogUtils.i("弹起键盘");
                    // The keyboard is showing, so the publish button is hidden and the smaller
                    // height becomes the new baseline.
                    mPublish.setVisibility(View.GONE);
                    //赋值
                    rootViewVisibleHeight = popupHeight;
                    return;
                }
                //高度变大则为去掉键盘状态
                if (popupHeight - rootViewVisibleHeight > 200) {
                    LogUtils.i("隐藏");
                    mPublish.setVisibility(View.VISIBLE);
                    //赋值
                    rootViewVisibleHeight = popupHeight;
                    return;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick hook from the inflated layout; those fields
        // are null until this has run.
        ButterKnife.bind(this);
    }

    /**
     * On Android 6.0 and later, location permission is requested at runtime before the address
     * picker opens; older versions grant it at install, so the picker opens directly.
     */
    private void getLocalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermissionUtils.requestPermission(mContext,
                    new AndPermissionListener() {
                        @Override
                        public void PermissionSuccess(List<String> permissions) {
                            // The picked address comes back under CHOOSE_ADDRESS_CODE and is
                            // written into mAddress.
                            Intent intent = new Intent(mContext, PunchAddressActivity.class);
                            startActivityForResult(intent, Constants.CHOOSE_ADDRESS_CODE);
                        }

                        @Override
                        public void PermissionFailure(List<String> permissions) {
                            ToastUtils.showLong("权限未开启");
                        }
                    },
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            Intent intent = new Intent(mContext, PunchAddressActivity.class);
            startActivityForResult(intent, Constants.CHOOSE_ADDRESS_CODE);
        }
    }

    /**
     * Copy of the description taken when publish is pressed, read by the upload callbacks.
     */
    String content2;
    /**
     * Pixel size of the cover image, decoded only for these numbers and sent with the request.
     */
    int faceWidth, faceHeight;

    @OnClick({R.id.image, R.id.video, R.id.topic, R.id.alt, R.id.cl_brand, R.id.cl_date, R.id.cl_city, R.id.add_address, R.id.publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                // Opens the multi-image picker with the current selection preselected, up to
                // MAX_NUM.
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
                break;

            case R.id.video:
                // The dialog is created once and reused; the trim result closes it.
                if (selectVideoDialog == null) {
                    selectVideoDialog = new SelectVideoDialog(mContext);
                }
                selectVideoDialog.show();
                break;

            case R.id.topic:
                // Checked before the picker opens, so the list can grow to 8 topics but not past
                // it.
                if (topicDatas.size() >= 8) {
                    RxToast.normal("最多选择8个话题");
                    return;
                }
                Intent topic = new Intent(mContext, SearchTopicActivity.class);
                startActivityForResult(topic, Constants.CHOOSE_TOPIC_CODE);
                break;

            case R.id.cl_brand:
                Intent intent = new Intent(mContext, ChooseBrandActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, Constants.CHOOSE_CAR_BRAND);
                break;

            case R.id.alt:
                // Same limit of 8 as topics, applied to mentioned users.
                if (altDatas.size() >= 8) {
                    RxToast.normal("最多@8个用户");
                    return;
                }
                Intent alt = new Intent(mContext, SelectAltActivity.class);
                startActivityForResult(alt, Constants.CHOOSE_Alt);
                break;

            case R.id.cl_date:
                // The picker is built once and reused, so its range stays as it was on the first
                // open.
                if (timePickerView != null) {
                    timePickerView.show();
                    return;
                }
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // The selectable range runs from 100 years ago up to the current moment, with the
                // current moment as the initial value.
                startDate.add(Calendar.YEAR, -100);
                timePickerView = new TimePickerBuilder(mContext, (date, v) -> mDate.setText(sdf.format(date)))
                        .setRangDate(startDate, selectedDate)
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setDecorView((ViewGroup) mContext.getWindow().getDecorView().findViewById(android.R.id.content))
                        .setDate(selectedDate)
                        .setTitleText("请选择上牌日期")
                        .setTitleBgColor(getResources().getColor(R.color.white))
                        .setCancelColor(mContext.getResources().getColor(R.color.color_666))
                        .setSubmitColor(mContext.getResources().getColor(R.color.color_e53d3d))
                        .setTitleColor(getResources().getColor(R.color.color_999))
                        .build();
                timePickerView.show();
                break;

            case R.id.cl_city:
                // The selection callback is empty; the picker receives mCity and is left to fill
                // it.
                CitySelectPicker picker = new CitySelectPicker();
                picker.setListener((province, city, district) -> {
                });
                picker.getInstance(mContext, mCity, 0, 0, 0);
                break;

            case R.id.add_address:
                getLocalPermission();
                break;

            case R.id.publish:
                String content = mContent.getText().toString();
                // Returns with no message while the upload token is missing, before any field is
                // checked.
                if (qiNiuYunBean == null) return;
                // Fields are checked in on-screen order and only the first missing one is
                // reported.
                if (TextUtils.isEmpty(content)) {
                    RxToast.normal("请填写正文内容");
                    return;
                }
                if (selectList.size() == 0) {
                    RxToast.normal("请选择至少一张图片或视频");
                    return;
                }
                if (TextUtils.isEmpty(mBrand.getText().toString())) {
                    RxToast.normal("请选择车型");
                    return;
                }
                if (TextUtils.isEmpty(mPrice.getText().toString())) {
                    RxToast.normal("请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(mMileage.getText().toString())) {
                    RxToast.normal("请输入行驶里程");
                    return;
                }
                if (TextUtils.isEmpty(mDate.getText().toString())) {
                    RxToast.normal("请选择上牌日期");
                    return;
                }
                if (TextUtils.isEmpty(mCity.getText().toString())) {
                    RxToast.normal("请选择城市");
                    return;
                }
                content2 = content;
                tags = "";
                alts = "";
                // Example: topic ids 3 and 7 give "3,7,", and the trailing comma is cut below to
                // give "3,7"; with no topics the string stays empty.
                for (int i = 0; i < topicDatas.size(); i++) {
                    tags += topicDatas.get(i).getId() + ",";
                }

                for (int i = 0; i < altDatas.size(); i++) {
                    alts += altDatas.get(i).getId() + ",";
                }
                showLoadDialog();
                // The substring is reached only when the string is non-empty, which means it ends
                // with a comma that can be removed.
                tags = TextUtils.isEmpty(tags) ? "" : tags.substring(0, tags.length() - 1);
                alts = TextUtils.isEmpty(alts) ? "" : alts.substring(0, alts.length() - 1);

                ArrayList<String> files = new ArrayList<>();
                // The first item's type decides how the whole list is treated. The trim result
                // replaces the list with a single video, so a video list holds one item.
                int fileType = selectList.get(0).getChooseModel();
                for (LocalMedia l : selectList) {
                    if (fileType == PictureMimeType.ofImage()) {
                        // Images go through PictureSelectorUtils.getPath, while videos use their
                        // raw path.
                        files.add(PictureSelectorUtils.getPath(l));
                    } else {
                        files.add(l.getPath());
                    }
                }

                // The cover is the first image or, for a video, the cover image the trim step
                // saved in compressPath.
                Bitmap bitmap = null;
                if (fileType == PictureMimeType.ofImage()) {
                    bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(selectList.get(0)));
                } else {
                    bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
                }
                // An undecodable cover stops publishing before any upload starts, and the loading
                // dialog is closed again.
                if (bitmap == null) {
                    dismissLoadDialog();
                    RxToast.normal("无法读取封面图片");
                    return;
                }
                faceWidth = bitmap.getWidth();
                faceHeight = bitmap.getHeight();

                SingleUploadFils uploadFils = new SingleUploadFils(files, new QinIuBean(qiNiuYunBean.getToken(), qiNiuYunBean.getCdn()));
                // Adds the uploader as an observer of this activity's lifecycle, so it receives
                // the activity's lifecycle events.
                getLifecycle().addObserver(uploadFils);

                if (fileType == PictureMimeType.ofImage()) {
                    uploadFils.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
                        @Override
                        public void uploadSuccess(ArrayList<String> urlPath) {
                            String data = "";
                            for (int i = 0; i < urlPath.size(); i++) {
                                // Example: uploaded keys a and b give "/a,/b,", and the substring
                                // below trims this to "/a,/b". The first key prefixed with "/" is
                                // sent as the cover.
                                data += "/" + urlPath.get(i) + ",";
                            }
                            HttpRequest.publishSecondCar(PublishSecondCarActivity.this, "5", "/" + urlPath.get(0),
                                    content2, content, data.substring(0, data.length() - 1), carModel.getId() + "",
                                    mPrice.getText().toString(), mMileage.getText().toString(), mDate.getText().toString(), mCity.getText().toString(),
                                    tags, fileType + "", faceWidth + "", faceHeight + "", alts, new HttpCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            RxToast.normal("发布成功");
                                            dismissLoadDialog();
                                            // On success every activity above MainActivity is
                                            // closed, which also leaves this screen.
                                            ActivityManager.getAppInstance().finishOtherTopActivity(MainActivity.class);
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            dismissLoadDialog();
                                            RxToast.normal(errorMsg);
                                        }
                                    });
                        }

                        @Override
                        public void uploadFail(String errorMessage) {
                            RxToast.normal(errorMessage);
                            dismissLoadDialog();
                        }
                    });
                    uploadFils.startUpload();
                } else {
                    //先上传封面图
                    String key = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                    QinIuUtils.qinIuUpLoad(selectList.get(0).getCompressPath(), key, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                        @Override
                        public void upLoadSuccess(String face) {
                            //封面上传成功后再上传视频
                            String key = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                            QinIuUtils.qinIuUpLoad(selectList.get(0).getPath(), key, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                                @Override
                                public void upLoadSuccess(String path) {
                                    // For a video, the cover key goes in the cover slot and the
                                    // single video key in the file slot, each prefixed with "/".
                                    HttpRequest.publishSecondCar(PublishSecondCarActivity.this, "5", "/" + face,
                                            content2, content, "/" + path, carModel.getId() + "",
                                            mPrice.getText().toString(), mMileage.getText().toString(), mDate.getText().toString(), mCity.getText().toString(),
                                            tags, fileType + "", faceWidth + "", faceHeight + "", alts, new HttpCallBack<Object>() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    dismissLoadDialog();
                                                    RxToast.normal("发布成功");
                                                    ActivityManager.getAppInstance().finishOtherTopActivity(MainActivity.class);
                                                }

                                                @Override
                                                public void onFail(int errorCode, String errorMsg) {
                                                    dismissLoadDialog();
                                                    RxToast.normal(errorMsg);
                                                }
                                            });
                                }

                                @Override
                                public void upLoadFail(String errorMessage) {
                                    dismissLoadDialog();
                                    RxToast.normal(errorMessage);
                                }
                            });
                        }

                        @Override
                        public void upLoadFail(String errorMessage) {
                            dismissLoadDialog();
                            RxToast.normal(errorMessage);
                        }
                    });
                }
                break;
        }
    }
}
