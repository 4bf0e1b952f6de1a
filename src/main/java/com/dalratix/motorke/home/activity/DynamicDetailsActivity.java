/*
 * Shows the details of one forum post. On start it reads three int extras, requests the post and a
 * recommended list, and binds the responses into the views. The "type" extra chooses which extra
 * panel appears: a second-hand car or idle-item panel, or a vote panel. The "contnet" extra
 * chooses between an image banner and a video player, and it also steers pause, resume, destroy
 * and back handling. Follow, collect, like and vote clicks go through shared request helpers; on
 * success they either flip a local flag or reload the whole post. The flags and the stored bean
 * come from the latest details response and are read by the click and share handlers.
 */
package com.dalratix.motorke.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.material.internal.FlowLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.vondear.rxtool.RxImageTool;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusLinearLayout;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.banner.BannerViewHelper;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.callback.OnTopicTagClickListener;
import com.dalratix.motorke.common.callback.OnVoteResultListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.BarUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ShareUtils;
import com.dalratix.motorke.common.utils.ShotScreenUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.home.adapter.RecommendListAdapter;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;
import com.dalratix.motorke.home.dialog.GiftDialog;
import com.dalratix.motorke.home.dialog.ShareDialogFragment;
import com.dalratix.motorke.home.fragment.TheCommentsFragment;
import com.dalratix.motorke.home.model.AnnouncerInfo;
import com.dalratix.motorke.home.model.DynamicDetailsBean;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.model.SecondCarDetailsTag;
import com.dalratix.motorke.home.model.VotingOptionsList;
import com.dalratix.motorke.home.video.DynamicVideoViewPlayer;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Serves as the banner's page listener, which keeps the indicator dots in step with the pages, and
 * as the child-click listener for the recommended grid.
 */
public class DynamicDetailsActivity extends BaseLibActivity implements OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.videoViewPlayer)
    DynamicVideoViewPlayer videoViewPlayer;
    @BindView(R.id.detailsBanner)
    Banner detailsBanner;
    @BindView(R.id.rtvSaySomething)
    RadiusTextView rtvSaySomething;
    @BindView(R.id.llImageDetailsLayout)
    LinearLayout llImageDetailsLayout;
    /**
     * Holds one indicator dot per banner page; onPageSelected enables the current dot and disables
     * the previous one.
     */
    @BindView(R.id.LLIndicatorLayout)
    LinearLayout LLIndicatorLayout;
    @BindView(R.id.civUserPhoto)
    CircleImageView civUserPhoto;
    @BindView(R.id.tvAttentionUser)
    RadiusTextView tvAttentionUser;
    @BindView(R.id.tvUserNickName)
    TextView tvUserNickName;
    @BindView(R.id.tvDetailsContent)
    TextView tvDetailsContent;
    /**
     * The field name differs from the view id it binds; this layout holds the topic tags, which
     * the second-hand car tag click handler acts on.
     */
    @BindView(R.id.llLabelTagsLayout)
    FlowLayout llTagsLayout;
    @BindView(R.id.tvReleaseTime)
    TextView tvReleaseTime;
    @BindView(R.id.rtvLocalAddress)
    RadiusTextView rtvLocalAddress;
    @BindView(R.id.rtvDetailsTag)
    RadiusTextView rtvDetailsTag;
    @BindView(R.id.tvSendGiftNumber)
    TextView tvSendGiftNumber;
    @BindView(R.id.tvFabulousNumber)
    TextView tvFabulousNumber;
    @BindView(R.id.tvCommentNumber)
    TextView tvCommentNumber;
    @BindView(R.id.ivCollection)
    ImageView ivCollection;
    @BindView(R.id.rtvLabelTitle)
    RadiusTextView rtvLabelTitle;
    @BindView(R.id.tvCarName)
    TextView tvCarName;
    @BindView(R.id.tvTheCarPrice)
    TextView tvTheCarPrice;
    /**
     * Panel shared by second-hand cars and idle items; it is also captured as a bitmap when a
     * share card is made.
     */
    @BindView(R.id.rtvSecondHandCarLayout)
    RadiusLinearLayout rtvSecondHandCarLayout;
    @BindView(R.id.tvVotingNumber)
    TextView tvVotingNumber;
    @BindView(R.id.tvVotingTitle)
    TextView tvVotingTitle;
    @BindView(R.id.tvParticipantsNumberAndEndTime)
    TextView tvParticipantsNumberAndEndTime;
    @BindView(R.id.llVotingOptionsItemsLayout)
    LinearLayout llVotingOptionsItemsLayout;
    @BindView(R.id.tvVotedOrNotVote)
    RadiusTextView tvVotedOrNotVote;
    /**
     * Vote panel; it is also captured as a bitmap when a share card is made for a vote post.
     */
    @BindView(R.id.rtvVoteResultLayout)
    RadiusLinearLayout rtvVoteResultLayout;
    @BindView(R.id.recommendView)
    RecyclerView recommendView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.flCarTagsLayout)
    FlowLayout flCarTagsLayout;
    @BindView(R.id.llAitTagsLayout)
    FlowLayout llAitTagsLayout;

    /**
     * detailsId is the post id from the "id" extra, or -1 if the extra is absent. userID is the
     * author id from the last details response and feeds the profile and follow requests.
     */
    private int detailsId, userID;
    /**
     * Each flag is true only when its server field equals 1. Follow and collect flip locally after
     * a successful request, while like is refreshed by reloading the post.
     */
    private boolean isLike, isCollection, isAttention;
    private OrientationUtils orientationUtils;
    /**
     * isVideoPlaying becomes true once the player is prepared and then stays true. isVideoPause is
     * toggled by onPause and onResume. Rotation is handled only while playing and not paused.
     */
    private boolean isVideoPlaying, isVideoPause;
    /**
     * fromClassType comes from "type": 1 plain, 2 second-hand car, 3 vote, 4 idle item.
     * thatContentType comes from "contnet": 1 pictures, 2 video. A missing extra gives -1, which
     * matches no case in any switch.
     */
    private int fromClassType, thatContentType;
    /**
     * Null until the first details load succeeds; the share dialog refuses to open while it is
     * null.
     */
    DynamicDetailsBean dynamicDetailsBean;
    /**
     * Index of the highlighted indicator dot; it starts at 0, the first page.
     */
    private int bannerPosition;
    private boolean isEndVote;
    /**
     * Last option id reported by the vote option views. Null or empty means nothing is selected,
     * and submitting is refused.
     */
    private String voteItemResultID;
    /**
     * Replaced wholesale by each successful recommendation response; it is not appended to.
     */
    private List<RecommendList> recommendLists = new ArrayList<>();
    private RecommendListAdapter recommendListAdapter;

    /**
     * The extra keys written here ("type", "contnet", "id") are the ones initView reads back. For
     * example, start(ctx, 3, 1, 42) opens post 42 with the vote panel and an image banner.
     */
    public static void start(Context context, int type, int contnet, int id) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("contnet", contnet);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    public void initView() {
        fromClassType = getIntent().getIntExtra("type", -1);
        thatContentType = getIntent().getIntExtra("contnet", -1);
        detailsId = getIntent().getIntExtra("id", -1);
        // Stops the recommended grid from taking focus.
        recommendView.setFocusable(false);
        detailsBanner.addOnPageChangeListener(this);
        // Pull-to-refresh re-requests both the post and the recommendations, then hides the
        // spinner at once; the requests finish later through their callbacks.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDynamicDetailsData();
                setHomeBottomListData();
                refreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void initData() {
        // 00 获取详情数据
        getDynamicDetailsData();

        //01 获取首页数据
        setHomeBottomListData();

        // The grid starts empty and is filled through setNewData when the recommendation response
        // arrives. It uses two staggered columns with 8dp gaps.
        recommendListAdapter = new RecommendListAdapter(recommendLists);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendView.setLayoutManager(manager);
        recommendView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), false));
        recommendView.setAdapter(recommendListAdapter);
        // A method reference to this activity's own onItemChildClick, so grid taps reach the
        // handler near the end of this class.
        recommendListAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 获取详情页列表数据网络请求
     */
    private void getDynamicDetailsData() {
        // The request body is a JSON object whose "method" key names the server endpoint; the
        // other keys are that endpoint's arguments.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/forum/detail");
        map.put("id", String.valueOf(detailsId));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        // A null body is ignored. On failure the server message is toasted and the views keep
        // whatever they already show.
        HttpRequest.getDynamicDetailsBean(this, UserInfo.getUserToken(), param, new HttpCallBack<DynamicDetailsBean>() {
            @Override
            public void onSuccess(DynamicDetailsBean detailsBean) {
                if (null != detailsBean) {
                    setDetailsDataToViews(detailsBean);
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.showLong(message);

            }
        });
    }

    /**
     * 首页精选模块数据
     */
    private void setHomeBottomListData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/index/forum_list");
        // Sends the page index and page size as strings; totalPage takes the response's last_page.
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(map);
        HttpRequest.getHomeRecommendList(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<RecommendList>>() {
            @Override
            public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                if (recommendListBasePageList != null) {
                    totalPage = recommendListBasePageList.getLast_page();
                    recommendLists = recommendListBasePageList.getData();
                    // A null or empty page leaves the adapter showing its previous items.
                    if (null != recommendLists && !recommendLists.isEmpty()) {
                        recommendListAdapter.setNewData(recommendLists);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.showLong(message);
            }
        });
    }


    /**
     * Runs after every details load, including reloads after a like or a vote. Views are
     * overwritten in place; the video player is built only while isVideoPlaying is false, so a
     * reload does not rebuild it.
     */
    private void setDetailsDataToViews(DynamicDetailsBean detailsBean) {
        this.dynamicDetailsBean = detailsBean;
        AnnouncerInfo announcerInfo = detailsBean.getNav();
        if (null != announcerInfo) {
            userID = announcerInfo.getUser_id();
            UserInfo userInfo = UserInfo.getUserInfo();
            if (null != userInfo) {
                // The follow button is hidden when the author is the logged-in user. Without a
                // logged-in user, its visibility is left as the layout set it.
                tvAttentionUser.setVisibility(userID == userInfo.getId() ? View.GONE : View.VISIBLE);
            }
            tvUserNickName.setText(announcerInfo.getNickname());
            GlideUtils.loadUserPhotoForLogin(mContext, announcerInfo.getAvatar(), civUserPhoto);
            isAttention = 1 == announcerInfo.getHas_follow();
            isCollection = 1 == announcerInfo.getHas_collect();
            isLike = 1 == announcerInfo.getHas_zan();
            tvAttentionUser.setText(isAttention ? mContext.getString(R.string.have_Followed) : mContext.getString(R.string.attention));
            // Picks the filled or empty like icon for the like counter according to isLike.
            SetTagsToViewHelper.setLeftDrawable(mContext, tvFabulousNumber, isLike, R.mipmap.details_fabulous_yes, R.mipmap.details_fabulous_no);
        }
        // set content data
        tvDetailsContent.setText(detailsBean.getContent());
        // release time
        tvReleaseTime.setText(detailsBean.getCreatetime());
        // local address
        rtvLocalAddress.setText(detailsBean.getDk_dress());
        // tag title
        rtvDetailsTag.setVisibility(1 == detailsBean.getSpread() ? View.VISIBLE : View.GONE);
        tvSendGiftNumber.setText(detailsBean.getGift_num());
        // like/fabulous
        tvFabulousNumber.setText(detailsBean.getHits());
        tvCommentNumber.setText(detailsBean.getComment_num());
        // The collection icon follows isCollection; the click handler later swaps it after a
        // successful toggle.
        ivCollection.setImageResource(isCollection ? R.mipmap.details_collection_yes : R.mipmap.details_collection_no);
        //注意：只会显示一个布局（二手车、公告），剩下的都是在原来的基础上修改显示
        switch (fromClassType) {
            case 1:// table data 所有不用赋值
                break;
            case 2:// second hand car 二手车
                setSecondHandCarDataToView(detailsBean.getNext());
                break;
            case 3:// 公告
                // set vote data
                setVoteDataToView(detailsBean.getNext());
                break;
            case 4:// Idle items
                setSecondHandCarDataToView(detailsBean.getNext());
                break;
        }
        // 从传递的数据中判断是 图片还是视频
        switch (thatContentType) {
            case 1: // picture data
                llImageDetailsLayout.setVisibility(View.VISIBLE);
                videoViewPlayer.setVisibility(View.GONE);
                BannerViewHelper.showDynamicDetailsBanner(mContext, detailsBanner, LLIndicatorLayout, detailsBean.getDatafile());
                break;
            case 2: // video data
                llImageDetailsLayout.setVisibility(View.GONE);
                videoViewPlayer.setVisibility(View.VISIBLE);
                String coverPicture = detailsBean.getBg_image();
                if (null != detailsBean.getDatafile() && !detailsBean.getDatafile().isEmpty()) {
                    String videoUrl = detailsBean.getDatafile().get(0);
                    // Skips the setup once playback has begun, so a refresh does not replace a
                    // running player.
                    if (!isVideoPlaying) {
                        setDataToVideoView(coverPicture, videoUrl);
                    }
                }
                break;
        }
        // tags list data
        SetTagsToViewHelper.setDetailTagsToView(mContext, llTagsLayout, detailsBean.getTags(), true, new OnTopicTagClickListener() {
            @Override
            public void onTagsClick(boolean isTagsData, int id, String nickName) {
                // 点击 二手车 标签时，会跳转到 二手车列表页面。其他的不处理
                if (isTagsData) {
                    SecondHandCarActivity.start(mContext, 4, String.valueOf(id));
                }
            }
        });

        // @ 列表
        SetTagsToViewHelper.setDetailTagsToView(mContext, llAitTagsLayout, detailsBean.getAit(), false, new OnTopicTagClickListener() {
            @Override
            public void onTagsClick(boolean isTagsData, int id, String nickName) {
                if (!isTagsData) {
                    ToastUtils.showLong("点击了" + nickName);
                }
            }
        });
    }

    /**
     * 投票类型的 投票数据展示
     *
     * @param fromDetailsTag 数据源
     */
    private void setVoteDataToView(SecondCarDetailsTag fromDetailsTag) {
        // With no vote data the panel stays hidden.
        if (null == fromDetailsTag) return;
        rtvVoteResultLayout.setVisibility(View.VISIBLE);
        int maxSelectItem = fromDetailsTag.getAnswer_limit(); // 选项数量
        // answer_limit 1 means single choice. A limit of 3, for example, is passed on as the
        // maximum number of picks and shown in the heading.
        boolean isSingleCheck = 1 == maxSelectItem; // 是否单选判断
        isEndVote = 1 == fromDetailsTag.getHas_toupiao(); // 是否已经投票
        tvVotingNumber.setText(mContext.getString(R.string.Voting_options, maxSelectItem));
        tvVotingTitle.setText(fromDetailsTag.getTitle());
        tvParticipantsNumberAndEndTime.setText(mContext.getString(R.string.The_number_of_participants_and_end_time, fromDetailsTag.getJoin_mem(), fromDetailsTag.getEnd()));
        List<VotingOptionsList> votingOptionsList = fromDetailsTag.getAnswer();
        // Once voted, the button turns grey. Both normal and pressed colours are set so it shows
        // no pressed feedback.
        if (isEndVote) {
            tvVotedOrNotVote.setText(mContext.getString(R.string.You_have_voted)); // 已经投票
            tvVotedOrNotVote.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.color_c3c3c3));
            tvVotedOrNotVote.getDelegate().setStrokePressedColor(mContext.getResources().getColor(R.color.color_c3c3c3));
            tvVotedOrNotVote.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            tvVotedOrNotVote.getDelegate().setBackgroundPressedColor(mContext.getResources().getColor(R.color.color_f3f3f3));
            tvVotedOrNotVote.getDelegate().setTextColor(mContext.getResources().getColor(R.color.color_999));
            tvVotedOrNotVote.getDelegate().setTextPressedColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            tvVotedOrNotVote.setText(mContext.getString(R.string.vote_title)); // 参与投票
        }
        // The listener keeps only the latest id string reported; postVoteClick sends that string
        // unchanged.
        SetTagsToViewHelper.setVotingOptionsData(mContext, llVotingOptionsItemsLayout, votingOptionsList, isSingleCheck, maxSelectItem, isEndVote, new OnVoteResultListener() {
            @Override
            public void onClickItemResult(String id) {
                voteItemResultID = id;
                Log.e("xy", "voteItemResultID:" + voteItemResultID);
            }
        });
    }

    /**
     * 二手车类型详情页面展示 ，和 闲置物品 的页面布局一样
     *
     * @param fromDetailsTag 数据源
     */
    private void setSecondHandCarDataToView(SecondCarDetailsTag fromDetailsTag) {
        // With no data the car panel stays hidden.
        if (null == fromDetailsTag) return;
        rtvSecondHandCarLayout.setVisibility(View.VISIBLE);
        // Only types 2 and 4 reach here, and each gets its own panel title.
        switch (fromClassType) {
            case 2: //二手车 展示标题
                rtvLabelTitle.setText(mContext.getString(R.string.Second_hand_car_title));
                break;
            case 4: //闲置物品 展示标题
                rtvLabelTitle.setText(mContext.getString(R.string.Idle_items_title));
                break;
        }
        tvCarName.setText(fromDetailsTag.getTitle());
        tvTheCarPrice.setText(mContext.getString(R.string.Vehicle_price, fromDetailsTag.getPrice()));
        // A fresh list on every call keeps tags from piling up across reloads.
        List<String> tagsList = new ArrayList<>();
        if (!tagsList.isEmpty()) {
            tagsList.clear();
        }
        // 城市 TAG
        if (!TextUtils.equals(fromDetailsTag.getProvince(), fromDetailsTag.getCity())) {
            tagsList.add(fromDetailsTag.getProvince() + "-" + fromDetailsTag.getCity());
        } else {
            tagsList.add(fromDetailsTag.getProvince());
        }
        // 使用年限
        if (!TextUtils.isEmpty(fromDetailsTag.getAge())) {
            tagsList.add(fromDetailsTag.getAge());
        }
        // 里程数
        if (0 != fromDetailsTag.getMileage()) {
            tagsList.add(fromDetailsTag.getMileage() + "公里");
        }
        SetTagsToViewHelper.setSecondHandCarTagsToView(mContext, flCarTagsLayout, tagsList);
    }


    /**
     * 控制视频
     *
     * @param coverPicture 封面显示
     * @param videoUrl     视频地址
     */
    private void setDataToVideoView(String coverPicture, String videoUrl) {
        // Hides the player's own title and back button. The cover image view is created here and
        // cropped to fill.
        videoViewPlayer.getTitleTextView().setVisibility(View.GONE);
        videoViewPlayer.getBackButton().setVisibility(View.GONE);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadObjectImage(mContext, coverPicture, imageView);
        // The orientation helper starts disabled and is enabled in onPrepared. The scale type is
        // set through a static setting of the video library.
        orientationUtils = new OrientationUtils(this, videoViewPlayer);
        orientationUtils.setEnable(false);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Sets up the player: touch gestures on, no automatic rotation, a lock button in
        // fullscreen, caching while playing and no looping. The built options are applied to
        // videoViewPlayer.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setLooping(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Marks playback as started so the player is not rebuilt on refresh,
                        // rotation is handled, and the player is released in onDestroy.
                        isVideoPlaying = true;
                        // With the ExoPlayer backend, seeks snap to the next sync frame.
                        if (videoViewPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) (videoViewPlayer.getGSYVideoManager().getPlayer())).setSeekParameter(SeekParameters.NEXT_SYNC);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Returns the screen to portrait when fullscreen is left.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the lock is on, orientation handling is off, so rotating the device leaves
                // the view as it is.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(videoViewPlayer);
        //实现全屏按钮监听
        videoViewPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoViewPlayer.startWindowFullscreen(mContext, true, true);
            }
        });
    }


    @Override
    public void initImmersionBar() {
        // Gives a fully transparent status bar with dark icons, and pushes topView down by the
        // status bar height so it is not covered.
        BarUtils.setStatusBarAlpha(this, 0, true);
        // change the text color by set dark
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.topView));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pictures stop banner autoplay. Video pauses the current player, which is the fullscreen
        // one when it is open, and marks it paused so rotation is ignored.
        switch (thatContentType) {
            case 1: // picture data
                detailsBanner.stop();
                break;
            case 2://暂时关闭视频
                getCurPlay().onVideoPause();
                isVideoPause = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is restarted for pictures. Video resumes the current player and clears the pause
        // mark.
        switch (thatContentType) {
            case 1:// picture data

                break;
            case 2://恢复视频
                getCurPlay().onVideoResume(false);
                isVideoPause = false;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases players before super.onDestroy. The current player is released on its own only
        // if it was ever prepared, and the orientation listener is dropped if the helper was
        // created.
        switch (thatContentType) {
            case 1: // picture data
                detailsBanner.destroy();
                break;
            case 2: // 释放视频
                GSYVideoManager.releaseAllVideos();
                if (isVideoPlaying) {
                    getCurPlay().release();
                }
                if (orientationUtils != null) {
                    orientationUtils.releaseListener();
                }
                break;
        }

        super.onDestroy();
    }


    /**
     * Returns the fullscreen window player while fullscreen is open, otherwise the inline player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (videoViewPlayer.getFullWindowPlayer() != null) {
            return videoViewPlayer.getFullWindowPlayer();
        }
        return videoViewPlayer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isVideoPlaying && !isVideoPause) {
            videoViewPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // For pictures, the activity is finished through ActivityManager and then super still
        // runs. For video, the screen returns to portrait, and if a fullscreen window was open,
        // closing it consumes the back press. Other content types go straight to super.
        switch (thatContentType) {
            case 1: // picture data
                ActivityManager.getAppInstance().finishActivity();
                break;
            case 2://视频返回
                //先返回正常状态
                if (null != orientationUtils) {
                    orientationUtils.backToProtVideo();
                }
                if (GSYVideoManager.backFromWindowFull(this)) {
                    return;
                }
                break;
        }
        super.onBackPressedSupport();
    }

    /**
     * One handler serves every bound click; the id decides the action.
     */
    @OnClick({R.id.ivReturnBack, R.id.ivShareDetails, R.id.rtvSaySomething, R.id.civUserPhoto, R.id.tvAttentionUser, R.id.tvUserNickName, R.id.tvCommentNumber, R.id.ivCollection, R.id.tvFabulousNumber, R.id.tvVotedOrNotVote, R.id.tvSendGiftNumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReturnBack: // 返回
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.rtvSaySomething:// 说点什么
            case R.id.tvCommentNumber: // 显示评论弹框
                showCommentListDialog();
                break;
            case R.id.civUserPhoto: // 头像
            case R.id.tvUserNickName: // 昵称
                Bundle bundle = new Bundle();
                // The profile screen gets the author id as a string under "id".
                bundle.putString("id", "" + userID);
                startActivity(UserHomePageActivity.class, bundle);
                break;
            case R.id.tvAttentionUser: // 关注或者取消关注
                // Unfollowing asks for confirmation first, while following is sent at once. Both
                // use the author id with request type 1.
                if (isAttention) {
                    showAttentionUserDialog();
                } else {
                    collectionAndFollowOrLikePost(1, String.valueOf(userID), "api/follow/add");
                }
                break;
            case R.id.ivCollection: // 收藏
                // The endpoint is chosen by the current state. For example, when isCollection is
                // false, "add" is sent, and on success the flag flips to true.
                if (isCollection) {
                    collectionAndFollowOrLikePost(2, String.valueOf(detailsId), "api/favorite/remove");
                } else {
                    collectionAndFollowOrLikePost(2, String.valueOf(detailsId), "api/favorite/add");
                }
                break;
            case R.id.ivShareDetails: //显示分享弹框
                showShareDetailsDialog();
                break;
            case R.id.tvFabulousNumber: // 点赞、取消点赞
                // Likes use the post id with request type 3. The new count and flag come from the
                // reload that follows success.
                if (isLike) {
                    collectionAndFollowOrLikePost(3, String.valueOf(detailsId), "api/hits/remove");
                } else {
                    collectionAndFollowOrLikePost(3, String.valueOf(detailsId), "api/hits/add");
                }
                break;
            case R.id.tvVotedOrNotVote: // 没有投票时提交投票
                // Once voted, the button does nothing, because isEndVote is only reset by a
                // reload.
                if (!isEndVote) {
                    postVoteClick();
                }
                break;
            case R.id.tvSendGiftNumber: // 赠送礼物打赏
                // The gift dialog is given the post id as a string.
                GiftDialog giftDialog = new GiftDialog(mContext, String.valueOf(detailsId));
                giftDialog.show();
                break;
        }
    }

    /**
     * 投票
     */
    private void postVoteClick() {
        // Without a selected option it shows a toast and sends nothing. On success it reloads the
        // post, which redraws the vote panel in its voted state.
        if (TextUtils.isEmpty(voteItemResultID)) {
            ToastUtils.showLong("您还没有选择选项哦");
            return;
        }
        showLoadDialog();
        // This request takes the post id and option id as direct arguments instead of a JSON map.
        HttpRequest.voteOfPostClick(this, String.valueOf(detailsId), voteItemResultID, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
                getDynamicDetailsData();
            }

            @Override
            public void onFail(int code, String message) {
                dismissLoadDialog();
                ToastUtils.showLong(message);
            }
        });
    }


    /**
     * 收藏、关注、点赞 之间的网络请求（共用）
     *
     * @param requestType 请求点击类型
     * @param postId      传递的ID号
     * @param requestUrl  请求地址
     */
    private void collectionAndFollowOrLikePost(final int requestType, final String postId, String requestUrl) {
        // Request type 1 sends "uid", type 2 sends "f_id", and type 3 sends "f_id" plus type "1".
        // Any other value sends only the method.
        Map<String, String> map = new HashMap<>();
        map.put("method", requestUrl);
        switch (requestType) {
            case 1: // 关注
                map.put("uid", postId);
                break;
            case 2: // 收藏
                map.put("f_id", postId);
                break;
            case 3: // 点赞 、取消点赞
                map.put("f_id", postId);
                map.put("type", "1");
                break;
        }
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        showLoadDialog();
        // The returned Boolean is not read. Follow and collect flip their local flag and redraw,
        // while like reloads the whole post. On failure the flags are left unchanged.
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                switch (requestType) {
                    case 1: // 关注
                        isAttention = !isAttention;
                        tvAttentionUser.setText(isAttention ? mContext.getString(R.string.have_Followed) : mContext.getString(R.string.attention));
                        break;
                    case 2: // 收藏
                        isCollection = !isCollection;
                        ivCollection.setImageResource(isCollection ? R.mipmap.details_collection_yes : R.mipmap.details_collection_no);
                        break;
                    case 3: // 点赞
                        getDynamicDetailsData();
                        break;
                }
            }

            @Override
            public void onFail(int code, String message) {
                dismissLoadDialog();
                ToastUtils.showLong(message);
            }
        });

    }

    /**
     * 显示评论列表框
     */
    private void showCommentListDialog() {
        // The comment sheet is given the post id and shown with the tag "comment".
        TheCommentsFragment commentsFragment = TheCommentsFragment.newInstance(String.valueOf(detailsId));
        commentsFragment.show(getSupportFragmentManager(), "comment");
    }

    /**
     * 取消关注弹框
     */
    private void showAttentionUserDialog() {
        CenterHitMessageDialog centerHitMessageDialog = new CenterHitMessageDialog(mContext, mContext.getString(R.string.Confirm_Unfollow_it));
        // Cancelling does nothing. Confirming sends the unfollow, and when it succeeds the shared
        // helper flips isAttention back to false.
        centerHitMessageDialog.setOnCenterHitMessageListener(new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog alertDialog) {

            }

            @Override
            public void onPositiveClick(Dialog alertDialog) {
                collectionAndFollowOrLikePost(1, String.valueOf(userID), "api/follow/remove");
            }
        });
        centerHitMessageDialog.show();
    }

    /**
     * 分享、举报、不感兴趣弹框
     */
    private void showShareDetailsDialog() {
        // Needs loaded details. setHideDelete gets true only when both the author and the
        // logged-in user are known and their ids match.
        if (null == dynamicDetailsBean) return;
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        shareDialogFragment.show(getSupportFragmentManager(), "share");
        UserInfo userInfo = UserInfo.getUserInfo();
        shareDialogFragment.setHideDelete(null != dynamicDetailsBean.getNav() && null != userInfo && dynamicDetailsBean.getNav().getUser_id() == userInfo.getId());
        // setHideWX is called when bg_image_type is 2 or 3.
        if (dynamicDetailsBean.getBg_image_type() == 2 || dynamicDetailsBean.getBg_image_type() == 3) {
            shareDialogFragment.setHideWX();
        }
        shareDialogFragment.setOnShareItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemShareClick(int type) {
                switch (type) {
                    case 1:
                        // Loads the cover as a bitmap through a target bound to civUserPhoto;
                        // onResourceReady does not display it. A failed load does nothing.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(dynamicDetailsBean.getBg_image())
                                .into(new CustomViewTarget<ImageView, Bitmap>(civUserPhoto) {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // The bitmap is compressed to at most 128 * 1024 = 131072
                                        // bytes. It is then shared with a path that carries the
                                        // post id and with the post title.
                                        byte[] thumb = ShareUtils.compressBitmap(resource, 128 * 1024);
                                        ShareUtils.shareWX(mContext, "pages/details/index?id=" + dynamicDetailsBean.getId(), dynamicDetailsBean.getTitle(), "", thumb);
                                    }

                                    @Override
                                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                                    }
                                });


                        break;
                    case 2:
                        // Fills the extras for the card screen. The "type" key is 2 for plain
                        // posts, 3 for car and idle items, and 4 for votes. Types 3 and 4 also
                        // save a PNG of their panel under a file name taken from the current
                        // milliseconds and pass its path under "contnet". Other types send no
                        // "type".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", dynamicDetailsBean);
                        bundle.putString("id", dynamicDetailsBean.getId() + "");
                        bundle.putString("title", "11");
                        String path = ChatConstants.APPLICATION_PATH + "/" + System.currentTimeMillis() + ".png";
                        if (fromClassType == 1) {
                            bundle.putInt("type", 2);
                        }
                        if (fromClassType == 2 || fromClassType == 4) {
                            bundle.putInt("type", 3);
                            Bitmap bitmap = ShotScreenUtils.loadBitmapFromViewBySystem(rtvSecondHandCarLayout);
                            RxImageTool.save(bitmap, path, Bitmap.CompressFormat.PNG);
                            bundle.putString("contnet", path);
                        }

                        if (fromClassType == 3) {
                            bundle.putInt("type", 4);
                            Bitmap bitmap = ShotScreenUtils.loadBitmapFromViewBySystem(rtvVoteResultLayout);
                            RxImageTool.save(bitmap, path, Bitmap.CompressFormat.PNG);
                            bundle.putString("contnet", path);
                        }
                        startActivity(MakeCardActivity.class, bundle);
                        break;
                    case 3:// 私信分享
                        // Item 3 opens the private message screen with no extras. Item 4 sends
                        // "not interested". Item 5 opens the report screen with the post id and
                        // "1".
                        startActivity(ShareToPrivateMessageActivity.class);
                        break;
                    case 4:// 不感兴趣
                        notInterested();
                        break;
                    case 5: // 举报
                        ToReportActivity.start(mContext, String.valueOf(detailsId), "1");
                        break;
                }
            }
        });


    }

    /**
     * Encodes the bitmap as PNG, a lossless format, so the quality value has no effect. When
     * needRecycle is true the bitmap is recycled, and the caller must not draw it afterwards. A
     * failure while closing the stream is only printed.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 不感兴趣点击请求
     */
    private void notInterested() {
        // Sends the "hate" request for this post. Success only dismisses the loading dialog, and
        // the screen stays open.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/forum/hate");
        map.put("f_id", String.valueOf(detailsId));
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
            }

            @Override
            public void onFail(int code, String message) {
                dismissLoadDialog();
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a card or its photo reads the item's image type, type and id, then hands them
        // to the shared navigation helper with source 1.
        switch (view.getId()) {
            case R.id.cardItemRootView: // 跳转至详情页面
            case R.id.rivCarPhoto: // 跳转至详情页面
                int bgImageType = recommendListAdapter.getItem(position).getBg_image_type();
                int type = recommendListAdapter.getItem(position).getType();
                int id = recommendListAdapter.getItem(position).getId();
                SetTagsToViewHelper.setListItemOnClick(mContext, bgImageType, type, id, 1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Turns off the previous dot and turns on the new one. For example, moving from page 0 to page
     * 2 disables child 0, enables child 2 and stores 2. This needs at least as many dots as pages.
     */
    @Override
    public void onPageSelected(int position) {
        LLIndicatorLayout.getChildAt(bannerPosition).setEnabled(false);
        LLIndicatorLayout.getChildAt(position).setEnabled(true);
        bannerPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
