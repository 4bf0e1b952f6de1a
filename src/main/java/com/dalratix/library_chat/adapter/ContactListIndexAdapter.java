/*
 * Renders group members as an alphabetical RecyclerView list, where type 0 items show a
 * first-letter header and type 1 items show a member row. A member's name comes from the friend
 * note fields when either is set. Otherwise it comes from the nick fields, and failing those from
 * the account's own nickname and surname. Online status and divider follow the same rules as
 * AddContactsGroupAdapter, keyed on getFirstWord instead of letters.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.List;

public class ContactListIndexAdapter extends BaseMultiItemQuickAdapter<GroupMembersList, BaseViewHolder> {

    public ContactListIndexAdapter(List<GroupMembersList> data) {
        super(data);
        addItemType(0, R.layout.include_contact_index_item_view);
        addItemType(1, R.layout.include_contact_content_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMembersList item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tvIndex, item.getFirstWord());
                break;
            case 1:
                ImageTextView imageTextView = helper.getView(R.id.tvUserBackground);

                // Unlike AddContactsGroupAdapter, the avatar path is passed without any prefix. In
                // every branch, the same pair of fields that produced the text is also passed to
                // the avatar view.
                if (!TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {//有好友备注名 有好友备注姓
                    helper.setText(R.id.tvContactName, item.getF_nickname() + " " + item.getF_surname());
                    imageTextView.setRes(mContext, item.getAvatar(), item.getF_nickname(), item.getF_surname());
                } else if (!TextUtils.isEmpty(item.getF_nickname()) && TextUtils.isEmpty(item.getF_surname())) {//有好友备注名 没好友备注姓
                    helper.setText(R.id.tvContactName, item.getF_nickname());
                    imageTextView.setRes(mContext, item.getAvatar(), item.getF_nickname(), item.getF_surname());

                } else if (TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {//没好友备注名 有好友备注姓
                    helper.setText(R.id.tvContactName, item.getF_surname());
                    imageTextView.setRes(mContext, item.getAvatar(), item.getF_nickname(), item.getF_surname());
                } else {//直接用自己登陆的账号

                    // This fallback runs only when both friend note fields are empty. The nick
                    // pair then wins over the account name whenever either of its two fields is
                    // non-empty.
                    if (TextUtils.isEmpty(item.getNick_surname()) && TextUtils.isEmpty(item.getNick())) {
                        if (TextUtils.isEmpty(item.getSurname())) {
                            helper.setText(R.id.tvContactName, item.getNickname());
                        } else {
                            // Nickname and surname are joined with a space, so "Ann" and "Lee"
                            // give "Ann Lee"; an empty surname leaves the nickname alone.
                            helper.setText(R.id.tvContactName, item.getNickname() + " " + item.getSurname());
                        }
                        imageTextView.setRes(mContext, item.getAvatar(), item.getNickname(), item.getSurname());

                    } else {//申请加群验证的时候 填写了备注姓或者备注名

                        if (TextUtils.isEmpty(item.getNick_surname())) {// 申请审批添加群的时候 只写了备注名 没写备注姓
                            helper.setText(R.id.tvContactName, item.getNick());
                        } else {
                            helper.setText(R.id.tvContactName, item.getNick() + " " + item.getNick_surname());
                        }
                        imageTextView.setRes(mContext, item.getAvatar(), item.getNick(), item.getNick_surname());
                    }
                }

                helper.addOnClickListener(R.id.llContactLayout);
                // Flag 1 shows the online label in the normal colour. Otherwise, in the hint
                // colour, a zero last-login time shows the offline label and any other value shows
                // a relative time from TimeDateUtils.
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


                // The divider shows only while the next item shares this item's first word, so it
                // is hidden on the last row of each letter group and of the list. getFirstWord
                // must be non-null here because equals is called on it.
                if (helper.getLayoutPosition() < (getData().size() - 1)) {//不能设置helper.getLayoutPosition()+1
                    if (!item.getFirstWord().equals(getData().get(helper.getLayoutPosition() + 1).getFirstWord())) {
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
