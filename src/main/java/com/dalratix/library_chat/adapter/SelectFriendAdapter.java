/*
 * Feeds a friend picker list that mixes letter index headers (view type 0) with contact rows (view
 * type 1), all held as ContactMessage items in one list. Each item reports its own view type to
 * the multi-item base adapter, and the constructor maps each type to its layout. Contact rows
 * resolve name, online status and note-over-nickname priority as the plain contact list does. The
 * avatar is passed as getAvatar() returns it, with no prefix, and a divider is shown only between
 * rows that share an index letter.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

/**
 * describe: 选择朋友adapter
 */
public class SelectFriendAdapter extends BaseMultiItemQuickAdapter<ContactMessage, BaseViewHolder> {

    public SelectFriendAdapter(List<ContactMessage> data) {
        super(data);
        // These type numbers are the ones convert switches on.
        addItemType(0, R.layout.include_contact_index_item_view);
        addItemType(1, R.layout.include_select_contact_new_group_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMessage item) {

        switch (helper.getItemViewType()) {
            case 0:
                // Header rows show only the item's index letters.
                helper.setText(R.id.tvIndex, item.getLetters());
                break;
            case 1:
                ImageTextView imageTextView = helper.getView(R.id.tvUserBackground);

                if (TextUtils.isEmpty(item.getU_note_surname()) && TextUtils.isEmpty(item.getNote())) {
                    imageTextView.setRes(mContext, item.getAvatar(), item.getNickname(), item.getNote_surname());
                    if (TextUtils.isEmpty(item.getNote_surname()))
                        helper.setText(R.id.tvContactName, item.getNickname());
                    else
                        helper.setText(R.id.tvContactName, item.getNickname() + " " + item.getNote_surname());
                } else {
                    imageTextView.setRes(mContext, item.getAvatar(), item.getNote(), item.getU_note_surname());
                    if (TextUtils.isEmpty(item.getU_note_surname()))
                        helper.setText(R.id.tvContactName, item.getNote());
                    else
                        helper.setText(R.id.tvContactName, item.getNote() + " " + item.getU_note_surname());
                }


                if (item.getOnline() == 1) {
                    helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_online));
                    helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_color));
                } else {
                    helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_hint));
                    if (item.getLast_login_time() == 0)
                        helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_offline));
                    else
                        helper.setText(R.id.tvOnlineTime, TimeDateUtils.onlineTimes(item.getLast_login_time(), mContext));
                }

                // The selection mark is hidden on every contact row; setGone with false makes a
                // view GONE and true makes it VISIBLE.
                helper.setGone(R.id.ivSelectThatContact, false);

                //这方法很重要 判断当前的字母和下一个字母是否相等，相等则分割线显示，否则隐藏
                if (helper.getLayoutPosition() < getData().size() - 1) {
                    if (!item.getLetters().equals(getData().get(helper.getLayoutPosition() + 1).getLetters())) {
                        helper.setGone(R.id.contactDivideLine, false);
                    } else {
                        helper.setGone(R.id.contactDivideLine, true);
                    }
                } else {
                    //最后一个关闭线条显示
                    helper.setGone(R.id.contactDivideLine, false);
                }


                // Taps on the avatar go to the adapter's item child click listener rather than its
                // item click listener.
                helper.addOnClickListener(R.id.tvUserBackground);
                break;

        }
    }
}
