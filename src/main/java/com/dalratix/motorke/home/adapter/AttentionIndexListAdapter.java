/*
 * Binds the follow feed, a list that mixes two row kinds chosen by item type. Type 1 is a post
 * showing the author, text, counts, tags, and either one video or a three-column image grid. Type
 * 2 is a strip of recommended users shown through a nested AttentionHorizontalListAdapter. Every
 * tap in either kind goes to the single OnFollowFriendClickListener set on this adapter. That
 * listener is read at click time and may be null. Video rows are set up by setDataToVideoView,
 * which builds a GSY player with a rounded cover and switches the shared player's mute state on
 * entering or leaving fullscreen.
 */
package com.dalratix.motorke.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.internal.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridImageAdapter;
import com.dalratix.motorke.common.callback.OnNineItemClickListener;
import com.dalratix.motorke.common.callback.OnTopicTagClickListener;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.home.callback.OnFollowFriendClickListener;
import com.dalratix.motorke.home.model.AttentionIndexList;
import com.dalratix.motorke.home.video.SampleCoverListVideoView;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.List;

/**
 * 关注首页列表适配器
 */
public class AttentionIndexListAdapter extends BaseMultiItemQuickAdapter<AttentionIndexList, BaseViewHolder> {

    /**
     * Maps item type 1 to the vertical post layout and type 2 to the recommended-users strip. The
     * switch in convert uses these same two numbers.
     */
    public AttentionIndexListAdapter(List<AttentionIndexList> data) {
        super(data);
        addItemType(1, R.layout.include_attention_vertical_item_view);
        addItemType(2, R.layout.include_attention_horizontal_layout);
    }

    /**
     * Shared by every row and passed on to each nested recommendation adapter in case 2 at bind
     * time. It must therefore be set before those rows are bound for the nested lists to receive
     * it.
     */
    private OnFollowFriendClickListener onFollowFriendClickListener;

    public void setOnFollowFriendClickListener(OnFollowFriendClickListener onFollowFriendClickListener) {
        this.onFollowFriendClickListener = onFollowFriendClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionIndexList item) {
        // The row kind is the item's own type as registered in the constructor; any other value
        // matches no case and binds nothing.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                FrameLayout sampleVideoView = helper.getView(R.id.flVideoLayout);

                GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civUserImage));
                RecyclerView nineRecyclerView = helper.getView(R.id.nineRecyclerView);

                // address_and_time is a format string, filled with the nickname first and then the
                // creation time.
                helper.setText(R.id.tvNickNameAndTime, mContext.getString(R.string.address_and_time,
                        item.getNickname(), item.getCreatetime()))
                        .setText(R.id.tvContent, item.getContent())
                        .setText(R.id.tvFabulousNumber, item.getHits())
                        .setText(R.id.tvCommentNumber, item.getComment_num())
                        .setText(R.id.rtvLocalAddress, item.getDk_dress());
                FlowLayout attentionTagsLayout = helper.getView(R.id.attentionTagsLayout);
                // A tag tap reports the tag's id and value; the isTagsData flag is not passed on.
                SetTagsToViewHelper.setAttentionIndexListTagToViews(mContext
                        , attentionTagsLayout, item.getTags(), new OnTopicTagClickListener() {
                            @Override
                            public void onTagsClick(boolean isTagsData, int id, String value) {
                                if (onFollowFriendClickListener != null) {
                                    onFollowFriendClickListener.onClickTopicTagItem(id, value);
                                }
                            }
                        });

                // A bg_image_type of 2 marks a video post: the video frame is shown and the image
                // grid hidden. Any other value takes the image-grid branch.
                if (2 == item.getBg_image_type()) {//视频
                    sampleVideoView.setVisibility(View.VISIBLE);
                    nineRecyclerView.setVisibility(View.GONE);

                    // Only the first datafile entry is used as the video URL. A null or empty list
                    // skips both the thumbnail load and the player setup.
                    if (item.getDatafile() != null && !item.getDatafile().isEmpty()) {
                        String videoUrl = item.getDatafile().get(0);
                        GlideUtils.loadObjectImage(mContext, item.getBg_image(), (ImageView) helper.getView(R.id.rivThumbImage));
                        // The adapter position is passed on as the play position, tying the player
                        // to this row.
                        int position = helper.getAdapterPosition();
                        setDataToVideoView(mContext, helper.getView(R.id.sampleCoverListVideoView),
                                videoUrl, item.getBg_image(), position);
                    }
                } else {
                    nineRecyclerView.setVisibility(View.VISIBLE);
                    sampleVideoView.setVisibility(View.GONE);
                    if (item.getDatafile() != null && !item.getDatafile().isEmpty()) {

                        // A new grid adapter and a 3-column GridLayoutManager are created on every
                        // bind; for example, 5 images fill two rows of 3 and 2.
                        NineGridImageAdapter gridImageAdapter = new NineGridImageAdapter(item.getDatafile(), mContext, 1);
                        nineRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                        nineRecyclerView.setAdapter(gridImageAdapter);
                        gridImageAdapter.setOnNineItemClickListener(new OnNineItemClickListener() {
                            @Override
                            public void onNineItemClick(int position, String itemUrl) {
                                if (onFollowFriendClickListener != null) {
                                    int bg_image_type = item.getBg_image_type();
                                    int type = item.getType();
                                    int id = item.getId();
                                    onFollowFriendClickListener.onClickItem(bg_image_type, type, id);
                                }
                            }
                        });
                    }
                }


                // An avatar tap reports the author's user id, not the post id.
                helper.getView(R.id.civUserImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFollowFriendClickListener != null) {
                            int userId = item.getUser_id();
                            onFollowFriendClickListener.onClickUserPhone(userId);
                        }
                    }
                });

                // The ivAttention button hands the whole item to onClickShare.
                helper.getView(R.id.ivAttention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFollowFriendClickListener != null) {
                            onFollowFriendClickListener.onClickShare(item);
                        }
                    }
                });

                // A tap on the right-hand block reports the same three values as an image tap.
                helper.getView(R.id.llRightLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFollowFriendClickListener != null) {
                            int bg_image_type = item.getBg_image_type();
                            int type = item.getType();
                            int id = item.getId();
                            onFollowFriendClickListener.onClickItem(bg_image_type, type, id);
                        }
                    }
                });
                break;
            case 2:
                // The "see more" link in the recommendation strip calls onSeeMoreFriend with no
                // arguments.
                helper.getView(R.id.tvSeeMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFollowFriendClickListener != null) {
                            onFollowFriendClickListener.onSeeMoreFriend();
                        }
                    }
                });
                RecyclerView recommendUserView = (RecyclerView) helper.getView(R.id.recommendUserView);
                // The nested adapter is rebuilt on each bind from this row's recommendList with
                // type 1 and laid out as a horizontal list.
                AttentionHorizontalListAdapter attentionHorizontalListAdapter = new AttentionHorizontalListAdapter(item.getRecommendList(), 1);
                recommendUserView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                recommendUserView.setAdapter(attentionHorizontalListAdapter);
                attentionHorizontalListAdapter.setOnFollowFriendClickListener(onFollowFriendClickListener);
                break;
        }


    }

    /**
     * Prepares one list video player. It hides the back button, title and fullscreen button and
     * adds a rounded, centre-cropped cover image. It builds GSY options tied to the adapter
     * position and the TAG play tag, with touch gestures off, caching while playing off, and
     * fullscreen locked to landscape with automatic rotation.
     */
    private void setDataToVideoView(Context mContext, SampleCoverListVideoView sampleCoverListVideoView, String url, String imagePath, int position) {
        //设置返回键
        sampleCoverListVideoView.getBackButton().setVisibility(View.GONE);
        sampleCoverListVideoView.getTitleTextView().setVisibility(View.GONE);
        //增加封面
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // setShowType is called on the class, so this setting applies to every GSY player, not
        // only to this one.
        GSYVideoType.setShowType(1);
        RoundedImageView imageView = new RoundedImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 6 dp corner radius is converted to pixels for the current screen density.
        imageView.setCornerRadius(SizeUtils.dp2px(6));
        GlideUtils.loadObjectImage(mContext, imagePath, imageView);
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //调整为列表模式下的音量
                        if (!sampleCoverListVideoView.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Back in the list, sound is turned off again on the shared manager.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);//全屏不静音
                        // Sound is turned on for fullscreen. The fullscreen player's title is
                        // taken from the first extra argument of the callback, cast to String.
                        sampleCoverListVideoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);//要显示全屏的title
                    }
                }).build(sampleCoverListVideoView);
        // The fullscreen button is hidden after build has applied the options to the view.
        sampleCoverListVideoView.getFullscreenButton().setVisibility(View.GONE);
    }
}
