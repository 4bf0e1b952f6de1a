/*
 * Binds a list of ContactMessage items into two kinds of row: letter index headers, and selectable
 * contact rows that show an avatar, a display name, an online state and a check icon. Selection
 * lives on the items themselves through isSelect/setSelect. Clicking a row flips that flag, asks
 * getSelectContactList to rebuild the selected subset from the adapter data, hands it to the
 * optional listener, and then redraws every row. Each contact row's divider depends on the letters
 * of the row after it, so reordering the data changes which dividers are hidden.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.common.listener.OnContactSelectListener;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

public class TheContactListAdapter extends BaseMultiItemQuickAdapter<ContactMessage, BaseViewHolder> {

    /**
     * Optional. When it is null, a row click still toggles selection and redraws, but no one is
     * told.
     */
    private OnContactSelectListener onContactSelectListener;
    /**
     * Registers one layout per item type. BaseMultiItemQuickAdapter picks the layout from
     * ContactMessage.getItemType, which returns VIEW_INDEX for items with isIndex set and
     * VIEW_CONTENT otherwise.
     */
    public TheContactListAdapter(List<ContactMessage> data) {
        super(data);
        addItemType(ContactMessage.VIEW_INDEX, R.layout.include_contact_index_item_view);
        addItemType(ContactMessage.VIEW_CONTENT, R.layout.include_select_contact_new_group_item);
    }

    public void setOnContactSelectListener(OnContactSelectListener onContactSelectListener) {
        this.onContactSelectListener = onContactSelectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMessage item) {
        switch (helper.getItemViewType()) {
            case ContactMessage.VIEW_INDEX:
                // Index header rows show only the item's letters.
                helper.setText(R.id.tvIndex, item.getLetters());
                break;
            case ContactMessage.VIEW_CONTENT:
                ImageTextView imageTextView = helper.getView(R.id.tvUserBackground);
                // Picks the label source. If both remark fields are empty (TextUtils.isEmpty also
                // counts null as empty), the nickname pair is used; otherwise the note pair is
                // used, even when only u_note_surname is set. Example: note "Ann" with
                // u_note_surname "Lee" shows "Ann Lee", while no remark, nickname "Bob" and an
                // empty note_surname show just "Bob".
                if (TextUtils.isEmpty(item.getU_note_surname()) && TextUtils.isEmpty(item.getNote())) { //备注名为空时
                    // The avatar URL is the configured getQiniu() prefix followed by the stored
                    // avatar path. The same name parts that appear as text are also passed to
                    // ImageTextView.setRes.
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNickname(), item.getNote_surname());
                    if (TextUtils.isEmpty(item.getNote_surname())) {
                        helper.setText(R.id.tvContactName, item.getNickname());
                    } else {
                        helper.setText(R.id.tvContactName, item.getNickname() + " " + item.getNote_surname());
                    }
                } else { //备注名不为空时
                    imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNote(), item.getU_note_surname());
                    if (TextUtils.isEmpty(item.getU_note_surname())) {
                        helper.setText(R.id.tvContactName, item.getNote());
                    } else {
                        helper.setText(R.id.tvContactName, item.getNote() + " " + item.getU_note_surname());
                    }
                }

                // Only online == 1 counts as online. Any other value takes the branch with the
                // hint color.
                if (item.getOnline() == 1) {
                    helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_online));
                    helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_color));
                } else {
                    helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.tx_hint));
                    // A last_login_time of 0 is treated as having no login time to format, so the
                    // generic offline string is shown instead of TimeDateUtils.onlineTimes.
                    if (item.getLast_login_time() == 0) {
                        helper.setText(R.id.tvOnlineTime, mContext.getResources().getString(R.string.state_offline));
                    } else {
                        helper.setText(R.id.tvOnlineTime, TimeDateUtils.onlineTimes(item.getLast_login_time(), mContext));
                    }
                }

                helper.setImageResource(R.id.ivSelectThatContact, item.isSelect() ? R.mipmap.check_button : R.mipmap.uncheck_button);
                // The listener is set again on every bind and closes over this item, so the toggle
                // always hits the contact currently bound to the row. notifyDataSetChanged then
                // rebinds all rows so the check icon shows the flipped flag.
                helper.getView(R.id.llContactLayout).setOnClickListener(v -> {
                    boolean isShopSelect = !item.isSelect();
                    item.setSelect(isShopSelect);
                    if (onContactSelectListener != null)
                        onContactSelectListener.onContactSelect(getSelectContactList());
                    notifyDataSetChanged();
                });

                // 下一项字母不同时显示分割线
                if (helper.getLayoutPosition() < getData().size() - 1) {
                    // For every row but the last, this row's letters are compared with the next
                    // item's: setGone gets false when they differ and true when they match, and
                    // the last row always gets false. Example: rows A, A, B give true, false,
                    // false.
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

    /**
     * 得到选中的好友数据
     */
    public ArrayList<ContactMessage> getSelectContactList() {
        // Builds a fresh list on each call by scanning mData in order, so selected items come back
        // in display order; null data gives an empty list. The list is new, but its elements are
        // the adapter's own objects, so changing them changes the rows.
        ArrayList<ContactMessage> selectList = new ArrayList<>();
        if (!selectList.isEmpty()) {
            selectList.clear();
        }
        if (mData != null) {
            for (ContactMessage contactMessage : mData) {
                if (contactMessage.isSelect()) {
                    selectList.add(contactMessage);
                }
            }
        }
        return selectList;
    }

}
