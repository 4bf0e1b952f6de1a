/*
 * Lets the user compose an article (a title, rich body content of text, images and a video, plus
 * @-mentioned users and topics) and either save it as a local draft or hand it on to
 * PublishArticleSecondActivity. initView restores a PostDraft passed in the "data" extra into the
 * title, the two tag flows and the HyperTextEditor, and the title bar's right text writes the
 * current state back to the draft store as JSON. Bottom-bar clicks open pickers or search screens.
 * onActivityResult feeds their results into the editor or into altDatas and topicDatas, the lists
 * the two AltAdapter instances display. A layout listener hides the publish button while the soft
 * keyboard is up.
 */
package com.dalratix.motorke.home.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ns.yc.yccustomtextlib.edit.bean.DataResultBean;
import com.ns.yc.yccustomtextlib.edit.inter.OnHyperEditListener;
import com.ns.yc.yccustomtextlib.edit.view.HyperTextEditor;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.PostDraft;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.common.view.TipsDialog;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.AltAdapter;
import com.dalratix.motorke.home.dialog.SelectImageDialog;
import com.dalratix.motorke.home.dialog.SelectVideoDialog;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.video.activity.PlaybackActivity;
import com.dalratix.motorke.video.activity.VideoTrimActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PublishArticleActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.article_title)
    EditText mArticleTitle;
    @BindView(R.id.altFlow)
    TagFlowLayout mAltFlow;
    @BindView(R.id.topicFlow)
    TagFlowLayout mTopicFlow;
    @BindView(R.id.content)
    HyperTextEditor mContent;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.add_address)
    RelativeLayout mAddAddress;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.video)
    ImageView mVideo;
    @BindView(R.id.topic)
    ImageView mTopic;
    @BindView(R.id.alt)
    ImageView mAlt;
    @BindView(R.id.bottom_root)
    LinearLayoutCompat mBottomRoot;
    @BindView(R.id.publish)
    TextView mPublish;

    /**
     * Mentioned users and chosen topics, each passed to its AltAdapter in initView. Code here
     * calls notifyDataChanged after every change to them. They are stored as JSON in drafts and
     * reduced to comma-joined ids on publish.
     */
    ArrayList<FollowMemBean> altDatas = new ArrayList<>();
    ArrayList<FollowMemBean> topicDatas = new ArrayList<>();

    SelectVideoDialog selectVideoDialog;

    AltAdapter altAdapter;
    AltAdapter topicAdapter;
    /**
     * Comma-joined topic and user ids, rebuilt from scratch on every publish click.
     */
    String tags = "";
    String alts = "";
    TipsDialog tipsDialog;

    /**
     * Draft being edited. It is null for a fresh article until the first save creates one, and
     * later saves update that same object.
     */
    PostDraft postDraft;


    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_article;
    }

    @Override
    public void initView() {
        mAddAddress.setVisibility(View.GONE);
        postDraft = getIntent().getParcelableExtra("data");
        mTitleBar.setBackListener(view -> showExitDialog()); //导航栏返回监听
        mTitleBar.setRightTextViewClick(view -> {
            // Save-draft action. The first save creates the PostDraft, and every save sets type 1
            // and a fresh update time.
            if (postDraft == null) {
                postDraft = new PostDraft();
            }
            postDraft.setUpdateTime(System.currentTimeMillis());
            postDraft.setType(1);
            List<DataResultBean> datas = mContent.buildEditData();
            // Nothing is stored when the editor, the title and both tag lists are all empty. Any
            // one filled field is enough to save.
            if (datas.size() == 0 && TextUtils.isEmpty(mArticleTitle.getText().toString()) && altDatas.size() == 0 && topicDatas.size() == 0) {
                RxToast.normal("请输入内容");
                return;
            }
            // Picks the draft cover. The first image (type 3) wins and stops the scan, while a
            // video (type 4) sets its cover frame and the scan goes on, so a later image replaces
            // it. For example, [text, video, image] ends with the image path, and [video, text]
            // keeps the video's face.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getType() == 3) {
                    postDraft.setBg(datas.get(i).getContent());
                    break;
                } else if (datas.get(i).getType() == 4) {
                    postDraft.setBg(datas.get(i).getFace());
                }
            }
            postDraft.setTitle(mArticleTitle.getText().toString());
            // Content, mentions and topics are stored as JSON strings that initView parses back
            // with the same bean types, so both sides must keep the same formats.
            postDraft.setContent(new Gson().toJson(datas));
            postDraft.setAlts(new Gson().toJson(altDatas));
            postDraft.setTopics(new Gson().toJson(topicDatas));
            ManagerFactory.getInstance().getPostDraftManager().saveOrUpdate(postDraft);
            RxToast.normal("保存草稿成功");
        });

        // One adapter class backs both flows, told apart by the last argument (0 here, 1 for
        // topics).
        altAdapter = new AltAdapter(mContext, mAltFlow, altDatas, 0);
        mAltFlow.setAdapter(altAdapter);

        topicAdapter = new AltAdapter(mContext, mTopicFlow, topicDatas, 1);
        mTopicFlow.setAdapter(topicAdapter);

        // Restoring runs after the adapters exist because each restored list is followed by
        // notifyDataChanged on its adapter.
        if (postDraft != null) {
            String draftTitle = postDraft.getTitle();
            String draftAlts = postDraft.getAlts();
            String draftTopics = postDraft.getTopics();
            String draftContent = postDraft.getContent();

            if (!TextUtils.isEmpty(draftTitle)) {
                mArticleTitle.setText(draftTitle);
                // Puts the cursor after the restored title.
                mArticleTitle.setSelection(draftTitle.length());
            }
            if (!TextUtils.isEmpty(draftAlts)) {
                List<FollowMemBean> memBeans = new Gson().fromJson(draftAlts, new TypeToken<List<FollowMemBean>>() {
                }.getType());
                altDatas.addAll(memBeans);
                altAdapter.notifyDataChanged();
                // A flow stays hidden when its restored list is empty. For example, a draft saved
                // with "[]" for mentions passes the isEmpty check but parses to zero beans.
                mAltFlow.setVisibility(memBeans.size() > 0 ? View.VISIBLE : View.GONE);
            }

            if (!TextUtils.isEmpty(draftTopics)) {
                List<FollowMemBean> memBeans = new Gson().fromJson(draftTopics, new TypeToken<List<FollowMemBean>>() {
                }.getType());
                topicDatas.addAll(memBeans);
                topicAdapter.notifyDataChanged();
                mTopicFlow.setVisibility(memBeans.size() > 0 ? View.VISIBLE : View.GONE);
            }
            if (!TextUtils.isEmpty(draftContent)) {
                List<DataResultBean> memBeans = new Gson().fromJson(draftContent, new TypeToken<List<DataResultBean>>() {
                }.getType());
                // Rebuilds the editor block by block. Type 0 text goes into the editor's last
                // focused text field. Type 3 images are inserted with their path as both preview
                // and source. Type 4 videos use the cover frame as preview and the stored content
                // as source. The third argument is 0 for an image and 1 for a video, matching the
                // types onImageClick receives.
                for (DataResultBean bean : memBeans) {
                    if (bean.type == 0) {
                        mContent.getLastFocusEdit().setText(bean.getContent());
                        mContent.getLastFocusEdit().setSelection(bean.getContent().length());
                    } else if (bean.type == 3) {
                        mContent.insertImage(bean.getContent(), bean.getContent(), 0);
                    } else if (bean.type == 4) {
                        mContent.insertImage(bean.getFace(), bean.getContent(), 1);
                    }
                }
            }

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The bottom bar is hidden while the title field has focus and shown again once focus
        // leaves it.
        mArticleTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mBottomRoot.setVisibility(View.GONE);
                } else {
                    mBottomRoot.setVisibility(View.VISIBLE);
                }
            }
        });
        //播放视频，查看图片
        mContent.setOnHyperListener(new OnHyperEditListener() {
            @Override
            public void onImageClick(View view, String imagePath, int type) {
                if (type == 1) {  //类型是视频时传播放路径
                    PlaybackActivity.start(PublishArticleActivity.this, imagePath);
                } else if (type == 0) {  //类型是图片是传原图路径
                    PictureSelectorUtils.previewImage(mContext, imagePath);
                }
            }

            @Override
            public void onRtImageDelete(String imagePath) {

            }

            // Removing an inserted image or video is handed back to the editor itself.
            @Override
            public void onImageCloseClick(View view) {
                mContent.onImageCloseClick(view);
            }

            @Override
            public void onImagePlayClick(String imagePath) {
                PlaybackActivity.start(mContext, imagePath);
            }
        });

        // When the editor reports an @ or topic input, it opens the same screens with the same
        // request codes as the bottom buttons, so the results land in the same onActivityResult
        // branches.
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
        addKeyBoardListener();
    }

    /**
     * Last accepted visible window height, where 0 means nothing has been measured yet. Only the
     * layout listener below reads or writes it.
     */
    int rootViewVisibleHeight;
    private View rootView;

    //键盘监听
    private void addKeyBoardListener() {
        rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass only records the baseline height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //视图显示高度没变化高度不处理
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根据视图显示高度的变化来监听键盘的隐藏或显示
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    LogUtils.i("弹起键盘");
                    //有变化的话，说明键盘弹出  键盘弹起状态
                    mPublish.setVisibility(View.GONE);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                if (visibleHeight - rootViewVisibleHeight > 200) {
                    LogUtils.i("隐藏");
                    //键盘隐藏状态
                    mPublish.setVisibility(View.VISIBLE);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }


    /**
     * Handles the five bottom-bar views. Each picker branch first checks a limit and shows a toast
     * instead of opening once that limit is reached.
     */
    @OnClick({R.id.image, R.id.video, R.id.topic, R.id.alt, R.id.publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                // Counts images already in the editor, so a tenth is refused. The picked or taken
                // photo is inserted later in onActivityResult.
                if (mContent.getImagePaths().size() >= 9) {
                    RxToast.normal("文章中最多只能插入9张照片");
                    return;
                }
                SelectImageDialog selectImageDialog = new SelectImageDialog(mContext, new ArrayList<>());
                selectImageDialog.show();
                selectImageDialog.setSelectVideoListener(new SelectImageDialog.SelectVideoListener() {
                    @Override
                    public void select() {
                        PictureSelectorUtils.selectImageOfMore(mContext, 1, true, new ArrayList<>());
                    }

                    @Override
                    public void take() {
                        PictureSelectorUtils.takePhoto(mContext, new ArrayList<>());
                    }
                });
                break;
            case R.id.video:
                // One video per article. The dialog is created once and reused, and it is
                // dismissed when the trimmed video comes back under request code 200.
                if (mContent.getVideoPaths().size() >= 1) {
                    RxToast.normal("文章中最多只能插入1部视频");
                    return;
                }
                if (selectVideoDialog == null) {
                    selectVideoDialog = new SelectVideoDialog(mContext);
                }
                selectVideoDialog.show();
                break;
            case R.id.topic:
                // Up to 8 topics and 8 mentions, checked before the search screen opens.
                if (topicDatas.size() >= 8) {
                    RxToast.normal("最多选择8个话题");
                    return;
                }
                Intent intent = new Intent(mContext, SearchTopicActivity.class);
                startActivityForResult(intent, Constants.CHOOSE_TOPIC_CODE);
                break;
            case R.id.alt:
                if (altDatas.size() >= 8) {
                    RxToast.normal("最多@8个用户");
                    return;
                }
                Intent intent1 = new Intent(mContext, SelectAltActivity.class);
                startActivityForResult(intent1, Constants.CHOOSE_Alt);
                break;
            case R.id.publish: //发布
                // Validation order is title, then a body length from 1 to 800 as the editor
                // measures it, then at least one image or video. The first failing rule shows its
                // toast and stops the publish.
                ArrayList<DataResultBean> datas = (ArrayList<DataResultBean>) mContent.buildEditData();
                if (TextUtils.isEmpty(mArticleTitle.getText().toString())) {
                    RxToast.normal("标题不能为空");
                    return;
                }
                if (mContent.getContentLength() == 0) {
                    RxToast.normal("请输入正文内容");
                    return;
                }
                if (mContent.getContentLength() > 800) {
                    RxToast.normal("正文长度不得大于800");
                    return;
                }
                if (mContent.getImageLength() == 0) {
                    RxToast.normal("必须上传一个图片或视频");
                    return;
                }

                // Reset first, because the fields still hold the previous click's value. Ids are
                // joined with a trailing comma that is then cut: topics 5 and 9 give "5,9," and
                // then "5,9", and no topics leave "".
                tags = "";
                alts = "";
                for (int i = 0; i < topicDatas.size(); i++) {
                    tags += topicDatas.get(i).getId() + ",";

                }
                for (int i = 0; i < altDatas.size(); i++) {
                    alts += altDatas.get(i).getId() + ",";
                }

                tags = TextUtils.isEmpty(tags) ? "" : tags.substring(0, tags.length() - 1);
                alts = TextUtils.isEmpty(alts) ? "" : alts.substring(0, alts.length() - 1);
                LogUtils.i("结果数据:" + new Gson().toJson(datas));
                // The next screen receives the title, the content blocks and the two id strings.
                // No draft is saved on this path.
                Intent intent3 = new Intent(mContext, PublishArticleSecondActivity.class);
                intent3.putExtra("title", mArticleTitle.getText().toString());
                intent3.putExtra("data", datas);
                intent3.putExtra("topic", tags);
                intent3.putExtra("alt", alts);
                startActivity(intent3);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The video flow takes two steps. The first picked item goes to VideoTrimActivity
                // under request code 200, and that result's "video_face" and "video_key" are
                // inserted as a video block.
                case Constants.SELECT_VIDEO_REQUEST_CODE:  //视频选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Intent intent = new Intent(PublishArticleActivity.this, VideoTrimActivity.class);
                    intent.putExtra("videoPath", selectList.get(0).getPath());
                    startActivityForResult(intent, 200);
                    break;
                case 200: //拿到视频路径
                    if (selectVideoDialog != null) {
                        selectVideoDialog.dismiss();
                    }
                    mContent.insertImage(data.getStringExtra("video_face"), data.getStringExtra("video_key"), 1);
                    break;
                case PictureConfig.REQUEST_CAMERA:
                case PictureConfig.CHOOSE_REQUEST: //图片选择
                    // Only the first selected item is inserted, with the same path as both preview
                    // and source.
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    mContent.insertImage(PictureSelectorUtils.getPath(selectList1.get(0)), PictureSelectorUtils.getPath(selectList1.get(0)), 0);
                    break;

                case Constants.CHOOSE_TOPIC_CODE: //输入话题后回调
                    // The chosen topic is turned into a FollowMemBean (id, with the title as
                    // nickname) so both flows share one bean type. A bean equal to one already
                    // listed is skipped by returning early.
                    SearchTopicBean searchTopicBean = (SearchTopicBean) data.getSerializableExtra("data");
                    FollowMemBean followMemBean = new FollowMemBean();
                    followMemBean.setId(searchTopicBean.getId());
                    followMemBean.setNickname(searchTopicBean.getTitle());
                    if (topicDatas.contains(followMemBean)) {
                        return;
                    }
                    topicDatas.add(followMemBean);
                    mTopicFlow.setVisibility(View.VISIBLE);
                    topicAdapter.notifyDataChanged();
                    break;

                case Constants.CHOOSE_Alt: //输入@后回调
                    // Mentioned users get the same duplicate check through the list's contains.
                    FollowMemBean userInfo = (FollowMemBean) data.getSerializableExtra("data");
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
     * System back, like the title bar's back arrow, asks for confirmation instead of closing at
     * once.
     */
    @Override
    public void onBackPressedSupport() {
        showExitDialog();
    }

    /**
     * A new TipsDialog is built on each call. Confirming finishes the activity without saving a
     * draft, and cancelling only dismisses the dialog.
     */
    private void showExitDialog() {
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
