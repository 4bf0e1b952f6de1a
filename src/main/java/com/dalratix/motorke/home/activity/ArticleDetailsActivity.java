/*
 * Shows one forum post in full, with a two-column grid of recommended posts below it. The post id
 * and type come in through the launching intent. One details request fills the header, body,
 * counters and tag rows and sets the follow, like and collect flags. Clicks on those controls send
 * a small JSON request. On success the matching flag is flipped, or for likes the details are
 * loaded again. Sharing, cards, reports and comments open other screens or dialogs, and the shared
 * video manager is paused, resumed and released with the activity.
 */
package com.dalratix.motorke.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.internal.FlowLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.callback.OnTopicTagClickListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ShareUtils;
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
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the annotated click handler, it receives child clicks from the recommendation adapter so
 * that tapping a card opens that post.
 */
public class ArticleDetailsActivity extends BaseLibActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recommendView)
    RecyclerView recommendView;
    @BindView(R.id.tvArticleTitle)
    TextView tvArticleTitle;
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
    @BindView(R.id.tvAttentionUser)
    RadiusTextView tvAttentionUser;
    @BindView(R.id.civUserPhoto)
    CircleImageView civUserPhoto;
    @BindView(R.id.tvUserNickName)
    TextView tvUserNickName;
    @BindView(R.id.llLabelTagsLayout)
    FlowLayout llLabelTagsLayout;
    @BindView(R.id.llAitTagsLayout)
    FlowLayout llAitTagsLayout;
    @BindView(R.id.llArticleDetailsLayout)
    LinearLayout llArticleDetailsLayout;
    @BindView(R.id.rtvSaySomething)
    RadiusTextView rtvSaySomething;
    @BindView(R.id.ivShareDetails)
    ImageView ivShareDetails;

    /**
     * Post id and type from the intent extras, -1 when an extra is absent. The id is sent with
     * every post request, and the type picks the body layout and card kind.
     */
    private int detailsId;
    private int itemType;
    /**
     * Author id and the three state flags stay at their defaults until the first details response
     * arrives. Until then a follow or avatar click uses user id 0.
     */
    private int userID;
    private boolean isAttention;
    private boolean isLike;
    private boolean isCollection;
    private RecommendListAdapter recommendListAdapter;
    private List<RecommendList> recommendLists = new ArrayList<>();
    /**
     * Null until a details response arrives. The share dialog returns early while it is null.
     */
    private DynamicDetailsBean dynamicDetailsBean;

    /**
     * Entry point for other screens. The extras keys here must match the ones read in initView.
     */
    public static void start(Context context, int id, int type) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_details;
    }

    @Override
    public void initView() {
        //获取动态id
        detailsId = getIntent().getIntExtra("id", -1);
        itemType = getIntent().getIntExtra("type", -1);
        //RecyclerView不获取焦点
        recommendView.setFocusable(false);
        // A pull re-sends both requests, and the spinner is cleared as soon as they are sent
        // rather than when their responses come back.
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
        //动态详情接口
        getDynamicDetailsData();
        //底部推荐列表
        setHomeBottomListData();
        recommendListAdapter = new RecommendListAdapter(recommendLists);
        // Two vertical columns with 8dp spacing. The column count passed to the decoration must
        // match the layout manager's span count.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendView.setLayoutManager(manager);
        recommendView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), false));
        // The adapter starts with the empty field list. The recommendation callback swaps in its
        // data later through setNewData.
        recommendView.setAdapter(recommendListAdapter);
        recommendListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 动态详情接口
     */
    private void getDynamicDetailsData() {
        Map<String, String> map = new HashMap<>();
        // The request body is a flat JSON object whose "method" key names the endpoint. Every
        // request in this class follows this pattern.
        map.put("method", "api/forum/detail");  // 接口
        map.put("id", String.valueOf(detailsId)); //动态ID
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.getDynamicDetailsBean(this, UserInfo.getUserToken(), param, new HttpCallBack<DynamicDetailsBean>() {
            @Override
            public void onSuccess(DynamicDetailsBean dynamicDetailsBean) {
                // A null body is ignored, so the views keep whatever they showed before.
                if (dynamicDetailsBean != null){
                    setDetailsDataToViews(dynamicDetailsBean);
                }
            }

            @Override
            public void onFail(int code, String failMsg) {
                ToastUtils.showLong(failMsg);
            }
        });
    }

    /**
     * 首页 热门 主动态列表接口（动态详情页面底部推荐列表用到）
     */
    private void setHomeBottomListData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/index/forum_list"); //接口
        // currentPage, pageNumber and totalPage are not declared in this class, so they are
        // inherited from the base activity. This request never changes currentPage, so a refresh
        // fetches the same page again.
        map.put("page", String.valueOf(currentPage)); // 页数
        map.put("size", String.valueOf(pageNumber)); // 数量
        String param = GsonUtils.toJson(map);
        HttpRequest.getHomeRecommendList(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<RecommendList>>() {
            @Override
            public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                if (recommendListBasePageList != null) {
                    totalPage = recommendListBasePageList.getLast_page();
                    // The field is replaced by the response list, which may be null. The adapter
                    // only gets new data when the list has items, so an empty page leaves the
                    // previous cards on screen.
                    recommendLists = recommendListBasePageList.getData();
                    if (recommendLists != null && !recommendLists.isEmpty()) {
                        recommendListAdapter.setNewData(recommendLists);
                    }
                }
            }

            @Override
            public void onFail(int code, String failMsg) {
                ToastUtils.showLong(failMsg);
            }
        });
    }


    /**
     * 设置详情页面的数据
     */
    private void setDetailsDataToViews(DynamicDetailsBean dynamicDetailsBean) {
        // Stored for the share dialog, which reads the background image, id, title and image type
        // from it.
        this.dynamicDetailsBean = dynamicDetailsBean;
        AnnouncerInfo announcerInfo = dynamicDetailsBean.getNav();
        //详情导航栏数据设置
        if (announcerInfo != null) {
            userID = announcerInfo.getUser_id();
            UserInfo userInfo = UserInfo.getUserInfo();
            if (userInfo != null) {
                // The follow button is hidden when the author is the logged-in user. With no
                // stored user, its visibility is left unchanged.
                tvAttentionUser.setVisibility(userID == userInfo.getId() ? View.GONE : View.VISIBLE);
            }
            tvUserNickName.setText(announcerInfo.getNickname());
            GlideUtils.loadUserPhotoForLogin(mContext, announcerInfo.getAvatar(), civUserPhoto);
            // The server sends these as ints, and only the value 1 counts as true. For example,
            // has_zan 0 or 2 both show the not-liked icon.
            isAttention = 1 == announcerInfo.getHas_follow();
            isCollection = 1 == announcerInfo.getHas_collect();
            isLike = 1 == announcerInfo.getHas_zan();
            tvAttentionUser.setText(isAttention ? mContext.getString(R.string.have_Followed) : mContext.getString(R.string.attention));
            SetTagsToViewHelper.setLeftDrawable(mContext, tvFabulousNumber, isLike, R.mipmap.details_fabulous_yes, R.mipmap.details_fabulous_no);
        }
        //动态组合内容(动态的类型，动态的文字内容，动态图片，跳转链接)
        final String qiNiuUrl = dynamicDetailsBean.getQiniu_url();
        // The helper builds the body inside the container from the item type passed at launch, the
        // two content fields and the media base URL.
        SetTagsToViewHelper.setArticleDetailsData(mContext, llArticleDetailsLayout, itemType,dynamicDetailsBean.getContent(),
                dynamicDetailsBean.getContent2(), qiNiuUrl);
        //动态标题、发布时间、地址
        tvArticleTitle.setText(dynamicDetailsBean.getTitle());
        tvReleaseTime.setText(dynamicDetailsBean.getCreatetime());
        rtvLocalAddress.setText(dynamicDetailsBean.getDk_dress());
        //推广标签(1为推广)
        rtvDetailsTag.setVisibility(1 == dynamicDetailsBean.getSpread() ? View.VISIBLE : View.GONE);
        //礼物数量
        tvSendGiftNumber.setText(dynamicDetailsBean.getGift_num());
        // 点赞数量
        tvFabulousNumber.setText(dynamicDetailsBean.getHits());
        // 评论数量
        tvCommentNumber.setText(dynamicDetailsBean.getComment_num());
        //是否收藏
        ivCollection.setImageResource(isCollection ? R.mipmap.details_collection_yes : R.mipmap.details_collection_no);
        //主题标签 和 艾特昵称组
        SetTagsToViewHelper.setDetailTagsToView(mContext, llLabelTagsLayout, dynamicDetailsBean.getTags(), true, new OnTopicTagClickListener() {
            // The label row is built with the tags flag true, so only that branch acts here. It
            // opens the tag's list screen with mode 4 and the tag id as a string.
            @Override
            public void onTagsClick(boolean isTagsData, int id, String title) {
                if (isTagsData) {
                    //按话题标签跳转
                    SecondHandCarActivity.start(mContext, 4, String.valueOf(id));
                }
            }
        });
        // The mention row is built with the flag false, and a click only shows a toast with the
        // nickname.
        SetTagsToViewHelper.setDetailTagsToView(mContext, llAitTagsLayout, dynamicDetailsBean.getAit(), false, new OnTopicTagClickListener() {
            @Override
            public void onTagsClick(boolean isTagsData, int id, String title) {
                if (!isTagsData) {
                    ToastUtils.showLong("点击了" + title);
                }
            }
        });
    }

    /**
     * 录像播放状态
     */
    @Override
    public void onPause() {
        super.onPause();
        // The video manager is global, so pausing here also stops any video inside the post body
        // when the screen leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * 录像完全销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by the manager, not only this page's, once the screen is
        // destroyed.
        GSYVideoManager.releaseAllVideos();
    }


    @OnClick({R.id.ivReturnBack, R.id.civUserPhoto, R.id.tvAttentionUser, R.id.rtvSaySomething, R.id.ivShareDetails, R.id.tvSendGiftNumber,
            R.id.tvFabulousNumber, R.id.tvCommentNumber, R.id.ivCollection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReturnBack: //返回上个页面
                // Closes through the app's activity stack helper rather than calling finish
                // directly.
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.civUserPhoto: // 跳转用户主页
                Bundle bundle = new Bundle();
                // The user page receives the id as a string. Before the details load this is "0".
                bundle.putString("id", "" + userID);
                startActivity(UserHomePageActivity.class, bundle);
                break;
            case R.id.tvAttentionUser: //关注取消关注
                // Unfollowing asks for confirmation first, while following is sent straight away.
                // Both go through the shared post method with action 1.
                if (isAttention)
                    showAttentionUserDialog();
                else
                    collectionAndFollowOrLikePost(1, String.valueOf(userID), "api/follow/add");
                break;
            case R.id.rtvSaySomething:
            case R.id.tvCommentNumber: //评论列表
                showCommentListDialog();
                break;
            case R.id.ivShareDetails:   //分享动态
                showShareDetailsDialog();
                break;
            case R.id.tvFabulousNumber: // 点赞
                // Like and unlike use the post id. The add or remove endpoint is chosen from the
                // current flag, so a stale flag sends the opposite request.
                if (isLike)
                    collectionAndFollowOrLikePost(3, String.valueOf(detailsId), "api/hits/remove");
                else
                    collectionAndFollowOrLikePost(3, String.valueOf(detailsId), "api/hits/add");
                break;
            case R.id.ivCollection: //收藏帖子
                if (isCollection)
                    collectionAndFollowOrLikePost(2, String.valueOf(detailsId), "api/favorite/remove");
                else
                    collectionAndFollowOrLikePost(2, String.valueOf(detailsId), "api/favorite/add");
                break;
            case R.id.tvSendGiftNumber: //打赏
                // The gift dialog gets the post id as a string and handles sending on its own.
                new GiftDialog(mContext, detailsId + "").show();
                break;
        }
    }

    /**
     * 收藏 、 关注、 点赞请求接口
     *
     * @param which  及 哪个操作（1 关注用户， 2 收藏， 3点赞）
     * @param itemId 操作ID （关注用户时 是用户id，点赞 收藏是动态id）
     * @param method 接口名
     */
    private void collectionAndFollowOrLikePost(int which, String itemId, String method) {
        Map<String, String> map = new HashMap<>();
        map.put("method", method);    //接口
        // Builds the action's parameter. For example, liking post 42 sends
        // {"method":"api/hits/add","f_id":"42","type":"1"}. Following user 7 sends
        // {"method":"api/follow/add","uid":"7"}. Any other value of which adds no id at all.
        switch (which) {
            case 1:  // 关注
                map.put("uid", itemId);
                break;
            case 2: //收藏
                map.put("f_id", itemId);
                break;
            case 3: //点赞
                map.put("f_id", itemId);
                map.put("type", "1");
                break;
        }
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        // The load dialog is shown before the call, and both callbacks dismiss it.
        showLoadDialog();
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                // The returned Boolean is not checked, so any successful response flips the local
                // state. Follow and collect flip their flag and refresh one view. A like loads the
                // details again, which resets isLike and the like count from the server.
                switch (which) {
                    case 1: //关注
                        isAttention = !isAttention;
                        tvAttentionUser.setText(isAttention ? mContext.getString(R.string.have_Followed) : mContext.getString(R.string.attention));
                        break;
                    case 2: // 收藏
                        isCollection = !isCollection;
                        ivCollection.setImageResource(isCollection ? R.mipmap.details_collection_yes : R.mipmap.details_collection_no);
                        break;
                    case 3: //点赞后
                        getDynamicDetailsData();
                        break;
                }
            }

            @Override
            public void onFail(int code, String failMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(failMsg);
            }
        });
    }

    /**
     * 弹出评论列表
     */
    private void showCommentListDialog() {
        // The comment sheet loads its own list from the post id passed as a string.
        TheCommentsFragment theCommentsFragment = TheCommentsFragment.newInstance(String.valueOf(detailsId));
        theCommentsFragment.show(getSupportFragmentManager(), "comment");
    }

    private void showAttentionUserDialog() {
        CenterHitMessageDialog hitMessageDialog = new CenterHitMessageDialog(mContext, mContext.getString(R.string.Confirm_Unfollow_it));
        hitMessageDialog.setOnCenterHitMessageListener(new OnCenterHitMessageListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                // Only the confirm button unfollows, and cancel leaves the state as it is. The
                // same post method then flips isAttention back to false on success.
                collectionAndFollowOrLikePost(1, String.valueOf(userID), "api/follow/remove");
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
        hitMessageDialog.show();
    }

    /**
     * 分享当前动态专属页面
     */
    private void showShareDetailsDialog() {
        if (dynamicDetailsBean == null) {
            return;
        }
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        shareDialogFragment.show(getSupportFragmentManager(), "share");
        // Sharing does nothing until the details are loaded. The delete option is hidden only when
        // the viewer wrote the post.
        AnnouncerInfo shareNav = dynamicDetailsBean.getNav();
        UserInfo shareUser = UserInfo.getUserInfo();
        // Both the author info and the stored user must be present for the ids to be compared. If
        // either is missing, false is passed.
        shareDialogFragment.setHideDelete(shareNav != null && shareUser != null && shareNav.getUser_id() == shareUser.getId());
        // Background image types 2 and 3 hide the WeChat entry, so type 1 can only be chosen for
        // other image types.
        if (dynamicDetailsBean.getBg_image_type() == 2 || dynamicDetailsBean.getBg_image_type() == 3) {
            shareDialogFragment.setHideWX();
        }
        shareDialogFragment.setOnShareItemClickListener(new OnShareItemClickListener() {
            /**
             *
             * @param type 1微信分享页面 2 生成卡片 3分享到小喇叭 4不感兴趣 5举报
             */
            @Override
            public void onItemShareClick(int type) {

                switch (type) {
                    case 1:
                        // Loads the post's background image as a bitmap to use as the mini-program
                        // thumbnail. If loading fails, nothing is shared.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(dynamicDetailsBean.getBg_image())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        //将bitmap 转为 byte数组 （小程序缩略图传入约128k）
                                        byte[] datas = ShareUtils.compressBitmap(resource, 1024 * 128);
                                        ShareUtils.shareWX(mContext, "pages/details/index?id=" + dynamicDetailsBean.getId(), dynamicDetailsBean.getTitle(), "", datas);
                                    }
                                });
                        break;
                    case 2: //生成卡片
                        Bundle b = new Bundle();
                        // Only launch types 2 and 3 can make a card, as card types 0 and 1. Any
                        // other type returns without opening the card screen.
                        if (itemType == 2) {
                            b.putInt("type", 0);
                        } else if (itemType == 3) {
                            b.putInt("type", 1);
                        } else {
                            return;
                        }
                        b.putString("title", "11");
                        // The whole details object is passed as a Serializable, along with its id
                        // as a string.
                        b.putSerializable("data", dynamicDetailsBean);
                        b.putString("id", dynamicDetailsBean.getId() + "");
                        startActivity(MakeCardActivity.class, b);
                        break;
                    case 3: // 分享到小喇叭
                        startActivity(ShareToPrivateMessageActivity.class);
                        break;
                    case 4://不感兴趣
                        // Reports the post as unwanted. The page itself stays open.
                        notInterested();
                        break;
                    case 5: //举报
                        // The report screen gets the post id and a fixed kind string of "1".
                        ToReportActivity.start(mContext, String.valueOf(detailsId), "1");
                        break;
                }
            }
        });
    }

    /**
     * 将bitmap转为PNG格式的byte数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling is safe at this point because compress has already written every byte into
            // the stream.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the array was already copied out
            // above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void notInterested() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/forum/hate"); //接口
        map.put("f_id", String.valueOf(detailsId)); //动态id
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                // A successful reply only hides the load dialog, and its body is ignored.
                dismissLoadDialog();
            }

            @Override
            public void onFail(int code, String failMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(failMsg);
            }
        });


    }

    /**
     * 推荐列表条目点击，跳转对应详情
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        // Only a tap on the card root or its photo opens a post. Other child views in the item are
        // ignored.
        if (id == R.id.cardItemRootView || id == R.id.rivCarPhoto) {
            int bg_image_type = recommendListAdapter.getItem(position).getBg_image_type();
            int type = recommendListAdapter.getItem(position).getType();
            int itemId =  recommendListAdapter.getItem(position).getId();
            // The helper picks the target screen from the item's background image type and post
            // type, and opens it with the item id. The last argument is a fixed 1.
            SetTagsToViewHelper.setListItemOnClick(mContext, bg_image_type, type, itemId, 1);
        }

    }
}
