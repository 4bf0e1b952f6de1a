/*
 * Lets the user compose a post or a vote post from rich text, up to nine images or one trimmed
 * video, mentioned users, topics and an address, then uploads the media and submits everything
 * through HttpRequest.publishTrend. initData reads the "type" extra into starType, wires the grid
 * and the two tag flows, and asks for the upload token asynchronously; publishing does nothing
 * until that token has arrived. selectList is the shared media state: picker results, the trimmer
 * result, draft saving and publishing all read or replace it. It holds either images or a single
 * video, judged by the choose model of its first item. Child screens report back through
 * onActivityResult, keyed by request code.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.ns.yc.yccustomtextlib.edit.view.HyperTextEditor;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.PostDraft;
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
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TipsDialog;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.FullyGridLayoutManager;
import com.dalratix.motorke.home.adapter.AltAdapter;
import com.dalratix.motorke.home.dialog.SelectImageDialog;
import com.dalratix.motorke.home.dialog.SelectVideoDialog;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.home.model.VoteBean;
import com.dalratix.motorke.video.activity.PlaybackActivity;
import com.dalratix.motorke.video.activity.VideoTrimActivity;
import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.qiniu.SingleUploadFils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PublishTrendActivity extends BaseLibActivity {

    /**
     * Upper bound on selected media, given both to the grid adapter and to the multi-image picker.
     */
    public static final int MAX_NUM = 9;


    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.length)
    TextView mLength;
    @BindView(R.id.content)
    HyperTextEditor mContent;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.video)
    ImageView mVideo;
    @BindView(R.id.alt)
    ImageView mAlt;
    @BindView(R.id.topic)
    ImageView mTopic;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.add_address)
    RelativeLayout mAddAddress;
    @BindView(R.id.publish)
    TextView mPublish;
    @BindView(R.id.altFlow)
    TagFlowLayout mAltFlow;
    @BindView(R.id.topicFlow)
    TagFlowLayout mTopicFlow;

    NineGridItemListAdapter postGridImageAdapter;
    /**
     * Several places reassign this field rather than clearing it, so any object that kept the
     * previous list reference keeps seeing the old list.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each publish tap and then read by the upload callbacks, so they must
     * be set before any upload starts.
     */
    String content = "", tags = "", alts = "";
    QiNiuYunBean qiNiuYunBean;
    VoteBean voteBean;
    AltAdapter altAdapter;
    AltAdapter topicAdapter;


    /**
     * Backing lists of the two AltAdapters; onActivityResult mutates them in place and then calls
     * notifyDataChanged so the flows redraw.
     */
    ArrayList<FollowMemBean> altDatas = new ArrayList<>();
    ArrayList<FollowMemBean> topicDatas = new ArrayList<>();

    SelectVideoDialog selectVideoDialog;


    /**
     * Any value other than 0 or 1 leaves the title and hint unset, and in publish any non-zero
     * value is sent as type "4".
     */
    int starType;//0：发布动态，1：发布投票
    TipsDialog tipsDialog;
    /**
     * The editor's last focused edit field, fetched once in initData; the length filter, hint and
     * character counter are attached only to this field.
     */
    EditText lastFocus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_trend;
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // Missing extra defaults to 0, the plain post mode.
        starType = getIntent().getIntExtra("type", 0);
        // Three columns, so nine items fill three rows.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        postGridImageAdapter = new NineGridItemListAdapter(mContext);
        postGridImageAdapter.setSelectMax(MAX_NUM);
        mRecycler.setLayoutManager(manager);
        postGridImageAdapter.setOnNineGridItemClickListener(new OnNineGridItemClickListener() {
            @Override
            public void onAddPictureClick() {
                // A video selection is dropped here so the image picker starts empty instead of
                // mixing images with the video.
                if (selectList.size() > 0 && selectList.get(0).getChooseModel() == PictureMimeType.ofVideo()) {
                    selectList = new ArrayList<>();
                }
                // The current list is passed in so the picker can show what is already chosen,
                // capped at MAX_NUM.
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
            }

            @Override
            public void onItemClick(int position, View v) {
                //点开视频预览播放界面
                if (selectList.get(position).getChooseModel() == PictureMimeType.ofVideo()) {
                    PlaybackActivity.start(PublishTrendActivity.this, selectList.get(position).getPath());
                }
            }
        });

        mRecycler.setAdapter(postGridImageAdapter);
        // Fetched once; if the editor later focuses another field, the hint, filter and counter
        // set up below stay on this one.
        lastFocus = mContent.getLastFocusEdit();
        if (starType == 0) {
            mTitleBar.setTitle("发布动态");
            lastFocus.setHint("这一刻，想说点什么...");
        } else if (starType == 1) {
            // Only vote mode reads this extra; in post mode voteBean stays null and publish sends
            // empty strings for every vote field.
            voteBean = (VoteBean) getIntent().getSerializableExtra("data");
            mTitleBar.setTitle("发布投票");
            lastFocus.setHint("对该投票进行补充说明或谈谈你的看法...");
        }


        //限制输入最大字数
        InputFilter[] filters = lastFocus.getFilters();
        // The array is one slot longer so the existing filters are kept and a 500-character limit
        // is appended; with two filters, slots 0 and 1 are copied and slot 2 gets the
        // LengthFilter.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        for (int i = 0; i < newFilters.length; i++) {
            if (i < newFilters.length - 1) {
                newFilters[i] = filters[i];
            } else {
                newFilters[i] = new InputFilter.LengthFilter(500);
                lastFocus.setFilters(filters);
            }
        }
        // Installing the combined array is what makes the 500 limit take effect.
        lastFocus.setFilters(newFilters);


        // Both adapters hold references to the lists themselves, which is why later add calls only
        // need a notify.
        altAdapter = new AltAdapter(mContext, mAltFlow, altDatas, 0);
        mAltFlow.setAdapter(altAdapter);
        topicAdapter = new AltAdapter(mContext, mTopicFlow, topicDatas, 1);
        mTopicFlow.setAdapter(topicAdapter);


        // Asynchronous; until onSuccess stores the token, tapping publish returns without any
        // message.
        getQiniu();
        setCurrentAddress();
    }

    /**
     * Fills the address from the cached location; if no LocationInfo is available, dk_address and
     * the label keep their previous values.
     */
    private void setCurrentAddress() {
        LocationInfo locationInfo = LocationInfo.getLocationInfo();
        if (locationInfo != null) {
            // dk_address is set to province plus city even when the label is cleared below because
            // the province is empty.
            dk_address = locationInfo.getProvince() + locationInfo.getCity();
            if (TextUtils.isEmpty(locationInfo.getProvince())) {
                mAddress.setText("");
            } else {
                mAddress.setText(dk_address);
            }
        }
    }

    /**
     * 获取七牛云token
     */
    private void getQiniu() {
        HttpRequest.getQiNiuYunBean(this, new HttpCallBack<QiNiuYunBean>() {
            @Override
            public void onSuccess(QiNiuYunBean model) {
                // Publishing depends on this token and CDN host; a failure only shows a toast, and
                // the request is not retried.
                qiNiuYunBean = model;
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
        addKeyBoardListener();
        // The title back button and the system back key go through the same confirmation dialog.
        mTitleBar.setBackListener(view -> showExitDialog());
        // Draft saving is only wired up for plain posts; it stores just the text of the last
        // focused field, plus selectList as JSON when media is present.
        mTitleBar.setRightTextViewClick(view -> {
            if (starType == 0) {
                PostDraft postDraft = new PostDraft();
                postDraft.setType(0);
                postDraft.setContent(mContent.getLastFocusEdit().getText().toString());
                if (selectList.size() > 0) {
                    postDraft.setFiles(new Gson().toJson(selectList));
                }
                ManagerFactory.getInstance().getPostDraftManager().saveOrUpdate(postDraft);
                RxToast.normal("保存草稿成功");
            }
        });
        // These editor callbacks open the same pickers with the same request codes as the toolbar
        // buttons, so their results land in the same onActivityResult cases, but without the
        // eight-item check that onViewClicked applies.
        mContent.setInputAltTopicListener(new HyperTextEditor.InputAltTopicListener() {
            @Override
            public void alt() {
                Intent intent = new Intent(mContext, SelectAltActivity.class);
                startActivityForResult(intent, Constants.CHOOSE_Alt);
            }

            @Override
            public void topic() {
                Intent intent = new Intent(mContext, SearchTopicActivity.class);
                startActivityForResult(intent, Constants.CHOOSE_TOPIC_CODE);
            }
        });

        //显示已输入字数
        lastFocus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the 500 limit, for example "12/500"; the label
                // only changes after the first edit.
                mLength.setText(s.length() + "/500");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // A picker result replaces the selection. An empty result clears the grid.
                    selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                // The raw pick is held only briefly: the trimmer is started with request code 200,
                // and if it is cancelled the else branch below restores the list from the adapter.
                case Constants.SELECT_VIDEO_REQUEST_CODE:
                    //选中视频后进入裁剪
                    selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    Intent intent = new Intent(this, VideoTrimActivity.class);
                    // Assumes the picker returned at least one item.
                    intent.putExtra("videoPath", selectList.get(0).getRealPath());
                    startActivityForResult(intent, 200);
                    break;
                // Camera shots are appended to the current selection instead of replacing it.
                case PictureConfig.REQUEST_CAMERA:
                    //选多张
                    ArrayList<LocalMedia> resultdata = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(resultdata);
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                // Trimmer result: "video_face" goes into the compress path and "video_key" into
                // the path; publish later uploads the compress path as the cover and the path as
                // the video. Any earlier images are replaced by this single item.
                case 200:
                    if (selectVideoDialog != null)
                        selectVideoDialog.dismiss();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressed(true);
                    localMedia.setCompressPath(data.getStringExtra("video_face"));
                    localMedia.setPath(data.getStringExtra("video_key"));
                    localMedia.setChooseModel(PictureMimeType.ofVideo());
                    selectList = new ArrayList<>();
                    selectList.add(localMedia);
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                case Constants.CHOOSE_TOPIC_CODE:
                    // Topics are stored as FollowMemBean with id and title copied, so both flows
                    // share one item type; duplicates are filtered by FollowMemBean's equals.
                    SearchTopicBean topicBean = (SearchTopicBean) data.getSerializableExtra("data");
                    // An empty title returns before the flow is shown or changed.
                    if (TextUtils.isEmpty(topicBean.getTitle()))
                        return;
                    FollowMemBean host = new FollowMemBean();
                    host.setId(topicBean.getId());
                    host.setNickname(topicBean.getTitle());
                    if (!topicDatas.contains(host)) {
                        topicDatas.add(host);
                    }
                    mTopicFlow.setVisibility(View.VISIBLE);
                    topicAdapter.notifyDataChanged();
                    break;
                case Constants.CHOOSE_Alt:
                    // The picked user is added only if the list does not already contain an equal
                    // item, and the flow is made visible either way.
                    FollowMemBean userInfo = (FollowMemBean) data.getSerializableExtra("data");
                    if (!altDatas.contains(userInfo)) {
                        altDatas.add(userInfo);
                    }
                    mAltFlow.setVisibility(View.VISIBLE);
                    altAdapter.notifyDataChanged();
                    break;

                case Constants.CHOOSE_ADDRESS_CODE:
                    // An address chosen in the picker overwrites the one taken from the location.
                    dk_address = data.getStringExtra("data");
                    mAddress.setText(dk_address);
                    break;

            }
        } else {
            // After a cancelled video pick or trim, selectList is re-read from the adapter so the
            // raw pick stored at the video request is dropped; a null list is replaced by an empty
            // one.
            if (requestCode == Constants.SELECT_VIDEO_REQUEST_CODE || requestCode == 200) {
                selectList = (ArrayList<LocalMedia>) postGridImageAdapter.getLocalMediaList();
                if (selectList == null) {
                    selectList = new ArrayList<>();
                }
            }
        }
    }


    /**
     * Last seen visible window height; 0 means no layout has been measured yet, so the first pass
     * only records a baseline.
     */
    int rootViewVisibleHeight;
    private View rootView;

    /**
     * 键盘监听
     */
    private void addKeyBoardListener() {
        rootView = getWindow().getDecorView();
        // Treats a change in visible height larger than 200 px as the keyboard opening or closing.
        // Example: baseline 1800, keyboard shrinks it to 1000, the difference of 800 hides the
        // publish button; returning to 1800 shows it again. Changes of 200 or less are ignored and
        // the baseline stays.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                final int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    LogUtils.i("弹起键盘");
                    mPublish.setVisibility(View.GONE);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    LogUtils.i("隐藏");
                    mPublish.setVisibility(View.VISIBLE);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    private void getLocalPermission() {
        // Below Android M no request is made and the address picker is opened directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On grant the address picker opens with CHOOSE_ADDRESS_CODE; on denial only a toast
            // is shown and the address is unchanged.
            AndPermissionUtils.requestPermission(mContext, new AndPermissionListener() {
                @Override
                public void PermissionSuccess(List<String> grantPermissions) {
                    Intent intent = new Intent(mContext, PunchAddressActivity.class);
                    startActivityForResult(intent, Constants.CHOOSE_ADDRESS_CODE);
                }

                @Override
                public void PermissionFailure(List<String> deniedPermissions) {
                    ToastUtils.showLong("权限未开启");
                }

            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        } else {
            Intent intent = new Intent(mContext, PunchAddressActivity.class);
            startActivityForResult(intent, Constants.CHOOSE_ADDRESS_CODE);
        }
    }

    /**
     * Written by the location lookup, the address picker and the mention button, and sent as-is
     * with the post.
     */
    String dk_address;

    @OnClick({R.id.add_address, R.id.publish, R.id.image, R.id.video, R.id.alt, R.id.topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_address:
                getLocalPermission();
                break;
            case R.id.publish:
                // The editor content is built before the token check, so a tap before the token
                // arrives does this work and then returns.
                List<DataResultBean> dataResultBeans = mContent.buildEditData();
                if (qiNiuYunBean == null)
                    return;
                if (dataResultBeans.size() == 0) {
                    RxToast.normal("请填写正文内容");
                    return;
                }
                // Publishing requires at least one image or video; text alone is rejected.
                if (selectList.size() == 0) {
                    RxToast.normal("请选择至少一张图片或视频");
                    return;
                }
                showLoadDialog();
                // content2 is the structured JSON of the editor blocks, while content is their
                // plain text joined without separators.
                content2 = new Gson().toJson(dataResultBeans);
                content = "";
                tags = "";
                alts = "";
                for (DataResultBean dataResultBean : dataResultBeans) {
                    content += dataResultBean.content;
                }
                // Ids are joined with commas and the trailing one is cut below; ids 3 and 7 give
                // "3,7," and then "3,7". With no items the result stays "".
                for (int i = 0; i < topicDatas.size(); i++) {
                    tags += topicDatas.get(i).getId() + ",";
                }
                for (int i = 0; i < altDatas.size(); i++) {
                    alts += altDatas.get(i).getId() + ",";
                }
                tags = TextUtils.isEmpty(tags) ? "" : tags.substring(0, tags.length() - 1);
                alts = TextUtils.isEmpty(alts) ? "" : alts.substring(0, alts.length() - 1);
                ArrayList<String> filePaths = new ArrayList<>();
                // The media kind of the whole list is taken from its first item, so every item is
                // handled as that kind.
                int fileType = selectList.get(0).getChooseModel();
                for (LocalMedia media : selectList) {
                    if (fileType == PictureMimeType.ofImage()) {
                        filePaths.add(PictureSelectorUtils.getPath(media));
                    } else {
                        filePaths.add(media.getPath());
                    }
                }
                Bitmap bitmap;
                // The cover size comes from the first image or the video cover file; if decoding
                // fails both dimensions are sent as 0.
                if (fileType == PictureMimeType.ofImage()) {
                    bitmap = BitmapFactory.decodeFile(PictureSelectorUtils.getPath(selectList.get(0)));
                } else {
                    bitmap = BitmapFactory.decodeFile(selectList.get(0).getCompressPath());
                }
                faceWidth = bitmap == null ? 0 : bitmap.getWidth();
                faceHeight = bitmap == null ? 0 : bitmap.getHeight();

                // One uploader handles all paths using the token and CDN host; registering it as a
                // lifecycle observer ties it to this activity's lifecycle.
                SingleUploadFils singleUploadFils = new SingleUploadFils(filePaths, new QinIuBean(qiNiuYunBean.getToken(), qiNiuYunBean.getCdn()));
                getLifecycle().addObserver(singleUploadFils);
                if (fileType == PictureMimeType.ofImage()) {
                    //图片
                    singleUploadFils.setQinIuUpLoadListener(new SingleUploadFils.SingleUploadListener() {
                        @Override
                        public void uploadSuccess(ArrayList<String> fileKeys) {
                            // Each key is prefixed with "/" and followed by a comma, then the last
                            // comma is removed; keys a and b give "/a,/b". The first key is also
                            // sent separately as the cover.
                            String appendId = "";
                            for (int i = 0; i < fileKeys.size(); i++) {
                                appendId += "/" + fileKeys.get(i) + ",";
                            }
                            LinearSnapHelper snapHelper = new LinearSnapHelper();
                            // Sends "1" for plain posts and "4" for vote posts.
                            HttpRequest.publishTrend(PublishTrendActivity.this, starType == 0 ? "1" : "4", "/" + fileKeys.get(0), content2,
                                    content, appendId.substring(0, appendId.length() - 1), dk_address,
                                    voteBean == null ? "" : voteBean.tp_type,
                                    voteBean == null ? "" : voteBean.tp_limit,
                                    voteBean == null ? "" : voteBean.tp_title,
                                    voteBean == null ? "" : voteBean.tp_end_time + "",
                                    voteBean == null ? "" : voteBean.tp_answer + "",
                                    tags, fileType + "", faceWidth + "",
                                    faceHeight + "", alts, new HttpCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object model) {
                                            // On success the loading dialog is closed, this
                                            // activity finishes, and ActivityManager is asked to
                                            // finish the other activities above MainActivity.
                                            dismissLoadDialog();
                                            RxToast.normal("发布成功");
                                            finish();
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
                        public void uploadFail(String errorMsg) {
                            RxToast.normal(errorMsg);
                            dismissLoadDialog();
                        }
                    });
                    singleUploadFils.startUpload();
                } else {
                    //视频：先传封面，再传视频
                    String zhwKey = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                    QinIuUtils.qinIuUpLoad(selectList.get(0).getCompressPath(), zhwKey, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                        @Override
                        public void upLoadSuccess(String faceKey) {
                            String zhw2Key = "caipiao/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
                            // The video upload only starts after the cover upload succeeds; a
                            // failure at either stage closes the loading dialog and shows the
                            // message, and nothing is retried.
                            QinIuUtils.qinIuUpLoad(selectList.get(0).getPath(), zhw2Key, qiNiuYunBean.getToken(), new QinIuUpLoadListener() {
                                @Override
                                public void upLoadSuccess(String fileKey) {
                                    // The cover key takes the place that the first image key has
                                    // in the image path, and the single video key replaces the
                                    // joined key list.
                                    HttpRequest.publishTrend(PublishTrendActivity.this, starType == 0 ? "1" : "4", "/" + faceKey, content2,
                                            content, "/" + fileKey, dk_address,
                                            voteBean == null ? "" : voteBean.tp_type,
                                            voteBean == null ? "" : voteBean.tp_limit,
                                            voteBean == null ? "" : voteBean.tp_title,
                                            voteBean == null ? "" : voteBean.tp_end_time + "",
                                            voteBean == null ? "" : voteBean.tp_answer + "",
                                            tags, fileType + "", faceWidth + "",
                                            faceHeight + "", alts, new HttpCallBack<Object>() {
                                                @Override
                                                public void onSuccess(Object model) {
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
                                public void upLoadFail(String errorMsg) {
                                    dismissLoadDialog();
                                    RxToast.normal(errorMsg);
                                }
                            });
                        }

                        @Override
                        public void upLoadFail(String errorMsg) {
                            dismissLoadDialog();
                            RxToast.normal(errorMsg);
                        }
                    });
                }
                break;
            case R.id.alt:
                // The address label text is copied into dk_address before the mention picker
                // opens.
                dk_address = mAddress.getText().toString();
                // At most eight mentions may be added through this button; the same cap of eight
                // applies to topics below.
                if (altDatas.size() >= 8) {
                    RxToast.normal("最多@8个用户");
                    return;
                }
                Intent atIntent = new Intent(mContext, SelectAltActivity.class);
                startActivityForResult(atIntent, Constants.CHOOSE_Alt);
                break;
            case R.id.topic:
                if (topicDatas.size() >= 8) {
                    RxToast.normal("最多选择8个话题");
                    return;
                }
                Intent topicIntent = new Intent(mContext, SearchTopicActivity.class);
                startActivityForResult(topicIntent, Constants.CHOOSE_TOPIC_CODE);
                break;
            case R.id.image:
                // Same reset as in the grid's add tile: switching to images drops a selected
                // video.
                if (selectList.size() > 0 && selectList.get(0).getChooseModel() == PictureMimeType.ofVideo()) {
                    selectList = new ArrayList<>();
                }
                // The dialog gets the current list, which may be the fresh empty list made just
                // above.
                SelectImageDialog selectImageDialog = new SelectImageDialog(mContext, selectList);
                selectImageDialog.show();
                break;
            case R.id.video:
                // Created once and reused; the trimmer result case dismisses it once a video is
                // ready.
                if (selectVideoDialog == null)
                    selectVideoDialog = new SelectVideoDialog(mContext);
                selectVideoDialog.show();
                break;

        }
    }

    /**
     * Assigned in the publish branch before any upload starts, then read by the success callbacks.
     */
    String content2;
    /**
     * Cover dimensions measured at publish time and sent to the server as strings.
     */
    int faceWidth, faceHeight;


    @Override
    public void onBackPressedSupport() {
        showExitDialog();
    }

    private void showExitDialog() {
        // A new dialog is built on each call; confirming finishes the activity without saving a
        // draft, and cancelling only closes the dialog.
        tipsDialog = new TipsDialog(mContext, new TipsDialog.TipDialogClickListener() {
            @Override
            public void onCancelClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onDetermineClick() {
                tipsDialog.dismiss();
                finish();
            }
        });
        tipsDialog.setData("您要放弃编辑吗？", "");
    }


}
