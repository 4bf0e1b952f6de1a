/*
 * Binds each ContactMessage to a contact-list row with an avatar view, a display name and an
 * online status line. The name comes from the note and u_note_surname pair, and falls back to
 * nickname and note_surname only when both note fields are empty. The avatar path is getQiniu()
 * from ChatConfig followed by getAvatar().
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

public class SelectContactListAdapter extends BaseQuickAdapter<ContactMessage, BaseViewHolder> {

    public SelectContactListAdapter(List<ContactMessage> data) {
        super(R.layout.include_select_contact_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMessage item) {
        ImageTextView imageTextView = helper.getView(R.id.tvUserBackground);
        // Either note field being non-empty picks the note branch. For example, note "Ann" with an
        // empty u_note_surname shows "Ann", while nickname "Bo" with note_surname "Li" and no
        // notes shows "Bo Li".
        if (TextUtils.isEmpty(item.getU_note_surname()) && TextUtils.isEmpty(item.getNote())) {
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNickname(), item.getNote_surname());
            if (TextUtils.isEmpty(item.getNote_surname()))
                helper.setText(R.id.tvContactName, item.getNickname());
            else
                helper.setText(R.id.tvContactName, item.getNickname() + " " + item.getNote_surname());
        } else {
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNote(), item.getU_note_surname());
            if (TextUtils.isEmpty(item.getU_note_surname()))
                helper.setText(R.id.tvContactName, item.getNote());
            else
                helper.setText(R.id.tvContactName, item.getNote() + " " + item.getU_note_surname());
        }

        // Only the value 1 counts as online; any other value takes the offline branch with the
        // hint colour.
        if (item.getOnline() == 1) {
            helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_online));
            helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_color));
        } else {
            helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_hint));
            // A last_login_time of 0 means there is no login time to format, so the generic
            // offline text is shown instead of a time from TimeDateUtils.onlineTimes.
            if (item.getLast_login_time() == 0)
                helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_offline));
            else
                helper.setText(R.id.tvOnlineTime, TimeDateUtils.onlineTimes(item.getLast_login_time(), mContext));
        }


    }
}
