/*
 * Binds contacts into rows showing a display name, an avatar built from that name, a divider on
 * all rows but the last, and an online status. The name is picked by a fixed priority: the
 * contact's note fields come before their own name fields. The status text comes from the online
 * flag, or from the last login time formatted by TimeDateUtils when that time is known.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

public class OnLineContactListAdapter extends BaseQuickAdapter<ContactMessage, BaseViewHolder> {

    public OnLineContactListAdapter(@Nullable List<ContactMessage> data) {
        super(R.layout.include_on_line_contact_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMessage item) {
        ImageTextView imageTextView = helper.getView(R.id.ivMemberBackGround);
        // Note names take priority over nickname and note_surname, whichever of note or
        // u_note_surname is set. When all four are empty, the name is cleared and the avatar (or the default) is shown.
        if (!TextUtils.isEmpty(item.getNote()) && !TextUtils.isEmpty(item.getU_note_surname())) {
            helper.setText(R.id.tvMemberName, item.getNote() + " " + item.getU_note_surname());
            imageTextView.setRes(mContext, item.getAvatar(), item.getNote(), item.getU_note_surname());
        } else if (!TextUtils.isEmpty(item.getNote()) && TextUtils.isEmpty(item.getU_note_surname())) {
            helper.setText(R.id.tvMemberName, item.getNote());
            imageTextView.setRes(mContext, item.getAvatar(), item.getNote(), item.getU_note_surname());
        } else if (TextUtils.isEmpty(item.getNote()) && !TextUtils.isEmpty(item.getU_note_surname())) {
            helper.setText(R.id.tvMemberName, item.getU_note_surname());
            imageTextView.setRes(mContext, item.getAvatar(), item.getNote(), item.getU_note_surname());
        } else if (!TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getNote_surname())) {
            helper.setText(R.id.tvMemberName, item.getNickname() + " " + item.getNote_surname());
            imageTextView.setRes(mContext, item.getAvatar(), item.getNickname(), item.getNote_surname());
        } else if (!TextUtils.isEmpty(item.getNickname()) && TextUtils.isEmpty(item.getNote_surname())) {
            helper.setText(R.id.tvMemberName, item.getNickname());
            imageTextView.setRes(mContext, item.getAvatar(), item.getNickname(), item.getNote_surname());
        } else if (TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getNote_surname())) {
            helper.setText(R.id.tvMemberName, item.getNote_surname());
            imageTextView.setRes(mContext, item.getAvatar(), item.getNickname(), item.getNote_surname());
        } else {
            // With no name at all, the text is set to empty explicitly so a recycled row drops the
            // previous contact's name. The avatar goes through setImages, which takes no name
            // arguments.
            helper.setText(R.id.tvMemberName, "");
            imageTextView.setImages(mContext, item.getAvatar());
        }
        // Visible on every row except the last: with 5 contacts, only position 4 hides the
        // divider.
        helper.setGone(R.id.DivideLineView, helper.getAdapterPosition() != mData.size() - 1);
        //1 = 在线
        if (item.getOnline() == 1) {
            helper.setText(R.id.tvMemberOnLineTime, mContext.getResources().getString(R.string.state_online));
            helper.setTextColor(R.id.tvMemberOnLineTime, mContext.getResources().getColor(R.color.tx_color));
        } else {

            // Offline rows use the hint color whether or not a login time is known. Online rows
            // set the normal color, so recycled rows always get one of the two.
            helper.setTextColor(R.id.tvMemberOnLineTime, mContext.getResources().getColor(R.color.tx_hint));
            // A login time of 0 means none is recorded, so a plain offline label is shown. Any
            // other value goes to TimeDateUtils.onlineTimes together with the context, and the
            // string it returns is shown as-is.
            if (item.getLast_login_time() == 0) { //离线
                helper.setText(R.id.tvMemberOnLineTime, mContext.getResources().getString(R.string.state_offline));
            } else {//换成时间戳
                helper.setText(R.id.tvMemberOnLineTime, TimeDateUtils.onlineTimes(item.getLast_login_time(), mContext));
            }
        }

    }
}
