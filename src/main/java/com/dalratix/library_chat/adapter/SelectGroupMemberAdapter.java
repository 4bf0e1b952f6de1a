/*
 * Binds group members to rows with a display name, an avatar, an online or role line and, in one
 * mode, a role switch. The name is chosen in order from the f_nickname/f_surname pair, then the
 * nick/nick_surname pair, then nickname/surname. adapterType picks the mode. With 1, the switch is
 * shown and its image and enabled state follow the member's level; any other value hides the
 * switch and shows online status. setAdapterType changes the mode and rebinds every row.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

/**
 * describe: 选择群成员适配器
 */
public class SelectGroupMemberAdapter extends BaseQuickAdapter<GroupMembersList, BaseViewHolder> {

    /**
     * 1 turns on the role-switch mode read in convert; other values give the plain member list.
     */
    private int adapterType;

    public SelectGroupMemberAdapter(@Nullable List<GroupMembersList> data, int adapterType) {
        super(R.layout.include_select_group_member_item_view, data);
        this.adapterType = adapterType;

    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
        // A full refresh is needed because the mode changes every visible row, not just one item.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMembersList item) {

        ImageView switchButton = helper.getView(R.id.sbSettingMember);
        ImageTextView imageTextView = helper.getView(R.id.ivMemberBackGround);

        // Any non-empty f_ field wins. For example, f_nickname "Mia" with an empty f_surname shows
        // "Mia", and f_surname alone shows just the surname.
        if (!TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {
            helper.setText(R.id.tvMemberName, item.getF_nickname() + " " + item.getF_surname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getF_nickname(), item.getF_surname());
        } else if (!TextUtils.isEmpty(item.getF_nickname()) && TextUtils.isEmpty(item.getF_surname())) {
            helper.setText(R.id.tvMemberName, item.getF_nickname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getF_nickname(), item.getF_surname());
        } else if (TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {
            helper.setText(R.id.tvMemberName, item.getF_surname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getF_nickname(), item.getF_surname());
        } else {
            if (TextUtils.isEmpty(item.getNick_surname()) && TextUtils.isEmpty(item.getNick())) {
                if (TextUtils.isEmpty(item.getSurname()))
                    helper.setText(R.id.tvMemberName, item.getNickname());
                else
                    helper.setText(R.id.tvMemberName, item.getNickname() + " " + item.getSurname());
                // This last fallback passes the avatar without the getQiniu() prefix that the
                // other branches add.
                imageTextView.setRes(mContext, item.getAvatar(), item.getNickname(), item.getSurname());
            } else {
                if (TextUtils.isEmpty(item.getNick_surname()))
                    helper.setText(R.id.tvMemberName, item.getNick());
                else
                    helper.setText(R.id.tvMemberName, item.getNick() + " " + item.getNick_surname());
                imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNick(), item.getNick_surname());
            }
        }

        // The divider is hidden on the last row (position size - 1) and shown on every other row.
        helper.setGone(R.id.DivideLineView, helper.getAdapterPosition() != mData.size() - 1)
                .addOnClickListener(R.id.sbSettingMember);
        if (adapterType == 1) {
            // Enabled state is reset first because a recycled holder may still carry the disabled
            // state set for a level 2 member.
            switchButton.setEnabled(true);
            switchButton.setVisibility(View.VISIBLE);
            // Level 0 shows online status and an unchecked switch. Level 1 shows the administrator
            // label with a checked switch. Level 2 shows the same label with a translucent switch
            // that cannot be tapped.
            switch (item.getLevel()) {
                case 0://普通人员
                    setDateToView(helper, item);
                    switchButton.setImageResource(R.mipmap.chat_detail_uncheck_button);
                    break;

                case 1://管理员
                    helper.setText(R.id.tvMemberOnLineTime, mContext.getString(R.string.Administrators));
                    switchButton.setImageResource(R.mipmap.chat_detail_check_button);
                    break;
                case 2://管理员
                    helper.setText(R.id.tvMemberOnLineTime, mContext.getString(R.string.Administrators));
                    switchButton.setImageResource(R.mipmap.chat_detail_translucent_button);
                    switchButton.setEnabled(false);
                    break;
            }
        } else {
            switchButton.setVisibility(View.GONE);
            setDateToView(helper, item);
        }
        // The word beside the switch shows as the switch does, and taps it while it takes a tap.
        View switchWord = helper.getView(R.id.tvSettingMember);
        switchWord.setVisibility(switchButton.getVisibility());
        // performClick runs the switch's own click handling, which addOnClickListener routes to
        // the adapter's item child click listener. Passing null removes the label's handler while
        // the switch is disabled.
        switchWord.setOnClickListener(switchButton.isEnabled() ? v -> switchButton.performClick() : null);
    }

    private void setDateToView(BaseViewHolder helper, GroupMembersList item) {
        // Online status is shown in the normal colour when getOnline() is 1. Otherwise it uses the
        // hint colour, with the offline text when last_login_time is 0 or a time from
        // TimeDateUtils.onlineTimes.
        if (item.getOnline() == 1) {
            helper.setText(R.id.tvMemberOnLineTime, mContext.getResources().getString(R.string.state_online));
            helper.setTextColor(R.id.tvMemberOnLineTime, mContext.getResources().getColor(R.color.tx_color));
        } else {
            helper.setTextColor(R.id.tvMemberOnLineTime, mContext.getResources().getColor(R.color.tx_hint));
            if (item.getLast_login_time() == 0)
                helper.setText(R.id.tvMemberOnLineTime, mContext.getResources().getString(R.string.state_offline));
            else
                helper.setText(R.id.tvMemberOnLineTime, TimeDateUtils.onlineTimes(item.getLast_login_time(), mContext));
        }
    }

}
