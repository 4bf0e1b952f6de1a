/*
 * Binds the reply rows under a comment, filling each row's avatar, nickname, time, like icon and
 * like count, and text from a CommentBean. When apply_user is set, the text becomes a fixed
 * three-character prefix, the target name, a colon and the content, and only the name is colored.
 * A moderator badge follows one adapter-wide flag that setIsModerator changes. Taps on the avatar,
 * the reply details, the reply user and the like area are registered as child clicks for the host
 * screen to handle.
 */
package com.dalratix.motorke.home.adapter;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.home.model.CommentBean;

import java.util.List;

public class ReplyToCommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Shared by every row: only the value 1 shows the moderator badge, and the default 0 hides it.
     */
    private int isModerator;

    public ReplyToCommentListAdapter(List<CommentBean> data) {
        super(R.layout.include_reply_comment_list_item_view, data);

    }

    /**
     * Calls notifyDataSetChanged so rows already on screen are rebound and pick up the new badge
     * state.
     */
    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        UserInfo userInfo = item.getUser_info();
        // When user_info is null the default avatar is shown, not the recycled view's last one.
        GlideUtils.loadUserPhotoForLogin(mContext, userInfo != null ? userInfo.getAvatar() : null,
                helper.getView(R.id.civReviewerImage));

        // setVisible makes the like count invisible but still laid out when hits is 0, unlike
        // setGone. The divider is hidden only when the adapter position equals the data size.
        helper.setText(R.id.tvReleaseTime, DateHelpUtils.getTimeNotDay(item.getCreatetime()))
                .setImageResource(R.id.ivHitLikeImage, item.isIs_hits() ? R.mipmap.fabulous_selected_icon : R.mipmap.fabulous_default_icon)
                .setVisible(R.id.tvLikesNumber, item.getHits() > 0)
                .setText(R.id.tvLikesNumber, String.valueOf(item.getHits()))
                .setGone(R.id.ivModerator, 1 == isModerator)
                .setGone(R.id.commentDivLine, helper.getAdapterPosition() != mData.size())
                .addOnClickListener(R.id.civReviewerImage)
                .addOnClickListener(R.id.rlReplyDetails)
                .addOnClickListener(R.id.tvReplyUser)
                .addOnClickListener(R.id.llLikesLayout);


        if (TextUtils.isEmpty(item.getApply_user())) {
            helper.setText(R.id.tvReviewerNickName, userInfo != null ? userInfo.getNickname() : "").setText(R.id.tvCommentsText, item.getContent());

        } else {
            String strAgreement = "回复 " + item.getApply_user() + ":" + item.getContent();
            // The prefix before the name is two characters plus a space, so the name starts at
            // index 3. For apply_user "Tom", endLength is 6 and the colored range 3 to 6 covers
            // exactly "Tom", stopping before the colon.
            int endLength = 3 + item.getApply_user().length();
            SpannableString Agreement = StringUtils.getTheCpecifiedTextColor(strAgreement, 3, endLength, mContext.getResources().getColor(R.color.color_1e75ec));
            helper.setText(R.id.tvReviewerNickName, userInfo != null ? userInfo.getNickname() : "").setText(R.id.tvCommentsText, Agreement);
        }

    }

}
