/*
 * Binds a sectioned contact list for a RecyclerView, where items of view type 0 render as letter
 * headers and items of type 1 render as contact rows with name, avatar, online status and a
 * divider. Each contact row takes its display name from the note fields first and falls back to
 * the nickname fields. The divider is decided by comparing the row's letters with the next item in
 * the same data list, so the list is expected to be ordered by letters.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

/**
 * 组织架构-分类子列表
 */
public class AddContactsGroupAdapter extends BaseMultiItemQuickAdapter<ContactMessage, BaseViewHolder> {


    /**
     * Each ContactMessage must report item type 0 or 1 so that one of these layouts is inflated
     * for it.
     */
    public AddContactsGroupAdapter(List<ContactMessage> data) {
        super(data);
        addItemType(0, R.layout.include_contact_index_item_view);
        addItemType(1, R.layout.include_contact_content_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMessage item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tvIndex, item.getLetters());
                break;
            case 1:
                ImageTextView imageTextView = helper.getView(R.id.tvUserBackground);

                // Note fields take priority over nickname fields. Each branch joins whichever of
                // the pair is non-empty with a space, so note "Ann" and surname "Lee" give "Ann
                // Lee". It passes both raw values to the avatar view, with the avatar path
                // appended to the prefix from ChatConfig.
                if (!TextUtils.isEmpty(item.getNote()) && !TextUtils.isEmpty(item.getU_note_surname())) {//组织架构通讯录 有备注名 有备注姓
                    helper.setText(R.id.tvContactName,item.getNote() + " " + item.getU_note_surname());
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                            item.getNote(),item.getU_note_surname());
                }else if (!TextUtils.isEmpty(item.getNote()) && TextUtils.isEmpty(item.getU_note_surname()) ){//有备注名 没备注姓
                    helper.setText(R.id.tvContactName,item.getNote());
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                            item.getNote(),item.getU_note_surname());
                }else if (TextUtils.isEmpty(item.getNote()) && !TextUtils.isEmpty(item.getU_note_surname())){//没备注名 有备注姓
                    helper.setText(R.id.tvContactName,item.getU_note_surname());
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                            item.getNote(),item.getU_note_surname());
                }else if (!TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getNote_surname())){//用户名 有姓
                    helper.setText(R.id.tvContactName,item.getNickname() + " " + item.getNote_surname());
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                            item.getNickname(),item.getNote_surname());
                }else if (!TextUtils.isEmpty(item.getNickname()) && TextUtils.isEmpty(item.getNote_surname())){//用户名 没姓
                    helper.setText(R.id.tvContactName,item.getNickname());
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                            item.getNickname(),item.getNote_surname());
                }else if (TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getNote_surname())){//没用户名 有姓
                    helper.setText(R.id.tvContactName,item.getNote_surname());
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(),
                            item.getNickname(),item.getNote_surname());
                }
                helper.addOnClickListener(R.id.llContactLayout);

                // Online flag 1 shows the online label in the normal colour. Any other value uses
                // the hint colour and shows the offline label when the last-login time is 0, or
                // otherwise a relative time formatted by TimeDateUtils.
                if (item.getOnline() == 1) {
                    helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_online));
                    helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_color));
                } else {
                    helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_hint));
                    if (item.getLast_login_time() == 0) {
                        helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_offline));
                    } else {
                        helper.setText(R.id.tvOnlineTime, TimeDateUtils.onlineTimes(item.getLast_login_time(), mContext));
                    }
                }


                // setGone with true shows the divider and false hides it. The divider stays
                // visible while the next item has equal letters and is hidden at the end of a
                // letter group or of the list. For example, letters A, A, B show it on the first
                // row only, and the next item may be a type 0 header.
                if (helper.getLayoutPosition() < (getData().size() - 1)) {//不能设置helper.getLayoutPosition()+1
                    if (!item.getLetters().equals(getData().get(helper.getLayoutPosition() + 1).getLetters())) {
                        helper.setGone(R.id.contactDivideLine, false);
                    } else {
                        helper.setGone(R.id.contactDivideLine, true);
                    }
                } else {
                    helper.setGone(R.id.contactDivideLine, false);
                }
                break;

        }

    }
}
