/*
 * Binds top-level comment rows with author, content, time, like state and count, and a moderator
 * badge controlled by an adapter-wide flag. When a comment carries a reply, a preview block shows
 * that reply's author, its content and a formatted total reply count. Taps on the avatar, the
 * reply details, the reply user, the reply preview and the like area are all child clicks.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.CommentBean;
import com.dalratix.motorke.home.model.UserReplyBean;

import java.util.List;

public class TheCommentsAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Only the value 1 shows the badge. setIsModerator rebinds every row so the change appears at
     * once.
     */
    private int isModerator;

    public TheCommentsAdapter(List<CommentBean> data) {
        super(R.layout.include_that_comment_list_item_view, data);
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // With no user_info, the avatar and nickname are reset so a recycled view shows no other commenter.
        UserInfo userInfo = item.getUser_info();
        if (userInfo != null) {
            GlideUtils.loadUserPhotoForLogin(mContext, userInfo.getAvatar(),
                    helper.getView(R.id.civReviewerImage));

            helper.setText(R.id.tvReviewerNickName, userInfo.getNickname());

        } else {
            GlideUtils.loadUserPhotoForLogin(mContext, null, helper.getView(R.id.civReviewerImage));
            helper.setText(R.id.tvReviewerNickName, "");
        }
        // The like count stays laid out but invisible when hits is 0, because it uses setVisible
        // rather than setGone.
        helper.setText(R.id.tvCommentsText, item.getContent())
                .setText(R.id.tvReleaseTime, DateHelpUtils.getTimeNotDay(item.getCreatetime()))
                .setImageResource(R.id.ivHitLikeImage, item.isIs_hits() ? R.mipmap.fabulous_selected_icon : R.mipmap.fabulous_default_icon)
                .setVisible(R.id.tvLikesNumber, item.getHits() > 0)
                .setText(R.id.tvLikesNumber, String.valueOf(item.getHits()))
                .setGone(R.id.ivModerator, 1 == isModerator)
                .addOnClickListener(R.id.civReviewerImage)
                .addOnClickListener(R.id.rlReplyDetails)
                .addOnClickListener(R.id.tvReplyUser)
                .addOnClickListener(R.id.llReplyLayout)
                .addOnClickListener(R.id.llLikesLayout);
        UserReplyBean replyBean = item.getReply();

        // Both branches set the preview's visibility, so a recycled row never keeps another
        // comment's reply block.
        if (replyBean != null) {
            helper.setGone(R.id.llReplyLayout, true)
                    .setText(R.id.tvReplyNickName, replyBean.getNickname() + ":")
                    .setText(R.id.tvReplyContent, replyBean.getContent())
                    .setText(R.id.tvTotalNumberOfReply, mContext.getString(R.string.Reply_article_number, replyBean.getApply_total()));
        } else {
            helper.setGone(R.id.llReplyLayout, false);
        }

    }
}
