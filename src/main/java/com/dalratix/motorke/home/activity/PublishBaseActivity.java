/*
 * Base screen for composing a post. Subclasses add an extra view through addContent. This class
 * wires a three-column media grid, an editor whose alt and topic triggers open picker screens, two
 * tag rows for chosen users and topics, a character counter and an address row. Screens started
 * with startActivityForResult report back through onActivityResult, which updates selectList,
 * altDatas, topicDatas and dk_address, the state the views display. A picked video takes two hops:
 * its path goes to a trim screen under request code 200, and the trim result replaces the grid
 * with one video entry. A global layout listener hides the publish button while the soft keyboard
 * is up.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.view.HyperTextEditor;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridItemListAdapter;
import com.dalratix.motorke.common.callback.OnNineGridItemClickListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.FullyGridLayoutManager;
import com.dalratix.motorke.home.adapter.AltAdapter;
import com.dalratix.motorke.home.dialog.SelectVideoDialog;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.video.activity.PlaybackActivity;
import com.dalratix.motorke.video.activity.VideoTrimActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PublishBaseActivity extends BaseLibActivity {
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.content)
    HyperTextEditor mContent;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Cap on grid items. It is passed both to the adapter and to every image-picker call, so the
     * two limits stay equal.
     */
    public final int MAX_NUM = 9;
    /**
     * Shared by the grid adapter and the picker calls. Results assign a new list here rather than
     * adding to the old one, so earlier picks are replaced, not merged.
     */
    protected List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.video)
    ImageView mVideo;
    @BindView(R.id.alt)
    ImageView mAlt;
    @BindView(R.id.topic)
    ImageView mTopic;
    @BindView(R.id.altFlow)
    TagFlowLayout mAltFlow;
    @BindView(R.id.topicFlow)
    TagFlowLayout mTopicFlow;
    @BindView(R.id.bottom)
    ConstraintLayout mBottom;
    @BindView(R.id.address)
    TextView mAddress;
    /**
     * Holds the raw string returned by the address screen. It stays empty until that screen
     * returns RESULT_OK.
     */
    protected  String dk_address = ""; //打卡地点
    @BindView(R.id.add_address)
    RelativeLayout mAddAddress;
    @BindView(R.id.base_content)
    FrameLayout mBaseContent;
    @BindView(R.id.des)
    EditText mDes;

    protected String content = "";
    protected String content2;
    protected String tags = "";
    protected String alts = "";
    NineGridItemListAdapter postGridImageAdapter;
    /**
     * Backing list for the user tag row. It only grows here, with duplicates skipped through
     * FollowMemBean.equals.
     */
    ArrayList<FollowMemBean> altDatas = new ArrayList<>();
    AltAdapter altAdapter;
    ArrayList<FollowMemBean> topicDatas = new ArrayList<>();
    AltAdapter topicAdapter;
    @BindView(R.id.publish)
    TextView mPublish;
    /**
     * Null until the request started in initData succeeds. It stays null if that request fails.
     */
    QiNiuYunBean qiNiuYunBean;
    SelectVideoDialog selectVideoDialog;
    @BindView(R.id.ll_des)
    LinearLayout mLlDes;
    @BindView(R.id.length)
    TextView mLength;  //已输入字数/最大字数
    EditText lastFocus;
    /*    *************************************键盘拉起   *********************************************************/
    int rootViewVisibleHeight;
    private View rootView; //activity的根view
    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_base;
    }

    @Override
    public void initView() {

        //允许子类新增布局
        if (addContent() != null) {
            mBaseContent.addView(addContent());
        }

        // view根布局高度的变化
        addKeyBoardListener();

        //绑定控件并初始化九宫格图片列表
        unbinder = ButterKnife.bind(this);
        // Three columns, so nine items fill a 3×3 grid.
        FullyGridLayoutManager postManager = new FullyGridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        postGridImageAdapter = new NineGridItemListAdapter(mContext);
        postGridImageAdapter.setSelectMax(MAX_NUM);
        mRecycler.setLayoutManager(postManager);
        postGridImageAdapter.setOnNineGridItemClickListener(new OnNineGridItemClickListener() {
            @Override
            public void onAddPictureClick() {
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
            }

            @Override
            public void onItemClick(int position, View v) {
                // Only video items open playback. Tapping an image item does nothing.
                if (selectList.get(position).getChooseModel() == PictureMimeType.ofVideo()) {
                    PlaybackActivity.start(PublishBaseActivity.this, selectList.get(position).getPath());  //播放预览
                }
            }
        });
        mRecycler.setAdapter(postGridImageAdapter);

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
        altAdapter = new AltAdapter(mContext, mAltFlow, altDatas, 0);
        mAltFlow.setAdapter(altAdapter);
        topicAdapter = new AltAdapter(mContext, mTopicFlow, topicDatas, 1);
        mTopicFlow.setAdapter(topicAdapter);

        // The counter reads maxLength each time the text changes, while the length filter below
        // captures it once. Changing maxLength after initView updates the shown maximum but not
        // the real cap.
        mContent.getLastFocusEdit().addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                mLength.setText(editable.length() + "/" + maxLength);
            }
        });
        //设置最多输入字数
        lastFocus = mContent.getLastFocusEdit();
        // The new array is the existing filters plus one LengthFilter(maxLength) in the last slot.
        // With one existing filter, newFilters has length 2: slot 0 is copied and slot 1 is the
        // length cap, so earlier filters are kept.
        InputFilter[] filters = lastFocus.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        for (int i = 0; i < newFilters.length; i++) {
            if (i < newFilters.length - 1) {
                newFilters[i] = filters[i];
            } else {
                newFilters[i] = new InputFilter.LengthFilter(maxLength);
                lastFocus.setFilters(filters);
            }
        }
        lastFocus.setFilters(newFilters);

    }

    private void getQiniu() {
        // Runs in the background. On failure only a toast with the server message is shown, and
        // qiNiuYunBean keeps its previous value.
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
    public void initData() {
        getQiniu();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so every state change below needs
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选择图片的结果
                    // Replaces the whole selection. An empty result clears the grid.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                // Result of the trim screen started below with code 200. The grid is reset to a
                // single video entry whose path and compress path come from the returned extras.
                case 200://裁剪视频的结果
                    if (selectVideoDialog != null) {
                        selectVideoDialog.dismiss();
                    }
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(data.getStringExtra("video_key"));
                    localMedia.setCompressPath(data.getStringExtra("video_face"));
                    localMedia.setChooseModel(PictureMimeType.ofVideo());
                    selectList = new ArrayList<>();
                    selectList.add(localMedia);
                    postGridImageAdapter.setNewDataList(selectList);
                    postGridImageAdapter.notifyDataSetChanged();
                    break;
                case Constants.SELECT_VIDEO_REQUEST_CODE://选择的视频
                    // Only the first chosen video is trimmed. An empty result leaves the grid
                    // unchanged.
                    List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                    if (videos.isEmpty()) {
                        break;
                    }
                    //传给剪切界面
                    Intent intent = new Intent(this, VideoTrimActivity.class);
                    intent.putExtra("videoPath", videos.get(0).getPath());
                    startActivityForResult(intent, 200);//裁剪视频
                    break;
                case Constants.CHOOSE_TOPIC_CODE://搜索标签后返回
                    SearchTopicBean topicBean = (SearchTopicBean) data.getSerializableExtra("data");
                    // A topic with an empty title is dropped before any list or view change.
                    if (TextUtils.isEmpty(topicBean.getTitle())) {
                        return;
                    }
                    FollowMemBean memBean = new FollowMemBean();
                    memBean.setId(topicBean.getId());
                    memBean.setNickname(topicBean.getTitle());
                    // Duplicate topics are detected by FollowMemBean.equals on a new bean built
                    // from the topic's id and title. Whether a repeat is caught depends on that
                    // equals.
                    if (topicDatas.contains(memBean)) {
                        return;
                    }
                    topicDatas.add(memBean);
                    mTopicFlow.setVisibility(View.VISIBLE);
                    topicAdapter.notifyDataChanged();
                    break;
                case Constants.CHOOSE_Alt://@好友后返回
                    FollowMemBean userInfo = (FollowMemBean) data.getSerializableExtra("data");
                    // A repeated user is skipped without making the row visible again or notifying
                    // the adapter.
                    if (altDatas.contains(userInfo)) {
                        return;
                    }
                    altDatas.add(userInfo);
                    mAltFlow.setVisibility(View.VISIBLE);
                    altAdapter.notifyDataChanged();
                    break;
                case Constants.CHOOSE_ADDRESS_CODE:
                    // The same extra is stored and displayed, so dk_address always matches the
                    // visible address text.
                    dk_address = data.getStringExtra("data");
                    mAddress.setText(data.getStringExtra("data"));
                    break;
            }
        }
    }

    @OnClick({R.id.image, R.id.video, R.id.alt, R.id.topic, R.id.publish, R.id.add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_address:
                Intent addressIntent = new Intent(mContext, PunchAddressActivity.class);
                startActivityForResult(addressIntent, Constants.CHOOSE_ADDRESS_CODE);
                break;
            case R.id.image:
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
                break;
            case R.id.video:
                if (selectVideoDialog == null) {
                    selectVideoDialog = new SelectVideoDialog(mContext);
                }
                selectVideoDialog.show();
                break;
            case R.id.alt:
                // With 8 users already tagged the picker is not opened. For example, a ninth tap
                // at size 8 shows the limit toast and returns.
                if (altDatas.size() >= 8) {
                    RxToast.normal("最多@8个用户");
                    return;
                }
                Intent altIntent = new Intent(mContext, SelectAltActivity.class);
                startActivityForResult(altIntent, Constants.CHOOSE_Alt);
                break;
            case R.id.topic:
                if (topicDatas.size() >= 8) {
                    RxToast.normal("最多选择8个话题");
                    return;
                }
                Intent topicIntent = new Intent(mContext, SearchTopicActivity.class);
                startActivityForResult(topicIntent, Constants.CHOOSE_TOPIC_CODE);
                break;
            case R.id.publish:
                RxToast.normal("点击了发布");
                break;

        }
    }

    /**
     * Default limit of 500 characters. Because initView reads it when installing the filter, a
     * subclass that wants another limit must set it before initView runs.
     */
    protected int maxLength = 500;

    public abstract View addContent();

    /***********************************监听键盘*****************************************************/
    /**
     * 这里主要添加了根布局视图变化的监听 , 弹出/隐藏键盘 | show/hide
     */
    private void addKeyBoardListener() {
        // The decor view spans the whole window, so its visible frame shrinks when the soft
        // keyboard covers part of it.
        rootView = PublishBaseActivity.this.getWindow().getDecorView();
        //监听根布局的视图变化
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度没有变化，可以不用处理
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //软键盘弹起
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    LogUtils.i("弹起键盘");
                    mPublish.setVisibility(View.GONE);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //软键盘隐藏 // 高度变大，说明软键盘被隐藏
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    LogUtils.i("隐藏");
                    mPublish.setVisibility(View.VISIBLE);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }
}
