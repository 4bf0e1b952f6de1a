/*
 * Binds group join requests into swipeable rows. Each row shows the applicant, the group applied
 * to, who invited them, and either accept and refuse buttons or a settled status label. Every
 * distinct SwipeLayout that gets bound is kept in one list shared by all rows. Each row's open
 * listener walks that list and closes the other rows when it opens from the right. Taps on the
 * right-side menu and on the accept and refuse buttons go through the base adapter's child-click
 * mechanism to the host.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.GroupNotificationList;
import com.dalratix.library_chat.common.view.GroupPhotoTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupNotificationAdapter extends BaseQuickAdapter<GroupNotificationList, BaseViewHolder> {

    /**
     * Holds every SwipeLayout instance bound so far, with no duplicates. It is only ever added to,
     * so it grows to the number of distinct row views the list creates. onOpen iterates it to
     * close the rows other than the one opening.
     */
    private List<SwipeLayout> allItems = new ArrayList<>();

    public GroupNotificationAdapter(@Nullable List<GroupNotificationList> data) {
        super(R.layout.include_group_notofic_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupNotificationList item) {
        SwipeLayout easySwipeMenuLayout = helper.getView(R.id.itemSwipeLayout);

        //禁止向左滑动
        easySwipeMenuLayout.setLeftSwipeEnabled(false);
        // A recycled layout is added only the first time it is bound, so it appears in the list
        // once.
        boolean isNewLayout = !allItems.contains(easySwipeMenuLayout);
        if (isNewLayout) {
            allItems.add(easySwipeMenuLayout);
        }
        // The right menu is registered as the right drag edge on every bind, including rebinds of
        // a recycled layout that already has it.
        easySwipeMenuLayout.addDrag(SwipeLayout.DragEdge.Right, easySwipeMenuLayout.findViewById(R.id.llRightLayout));
        GroupPhotoTextView tvGroupBackground = helper.getView(R.id.tvGroupBackground);
        tvGroupBackground.setFrameLayoutWidth(48);
        tvGroupBackground.setGroupPhotoImage(mContext, 2, item.getAvatar(), item.getNickname());
        // The name is nickname, a space, then surname, so an empty surname leaves a trailing
        // space. setGone(id, true) means visible, so the divider shows on every row but the last:
        // with 3 items, positions 0 and 1 show it and position 2 hides it.
        helper.setText(R.id.tvContactName, item.getNickname() + " " + item.getSurname())
                .setText(R.id.tvOriginateGroup, mContext.getString(R.string.Apply_for_membership_in_group, item.getGroup_name()))
                .addOnClickListener(R.id.llRightLayout)
                .setGone(R.id.tvDivideLine, helper.getAdapterPosition() != mData.size() - 1);
        // 0 and 1 are settled requests: both buttons are hidden and the added or denied label is
        // shown. 2 is pending and shows the buttons instead of the label. Any other value touches
        // none of these views, so a recycled row keeps whatever its previous item left.
        switch (item.getConfirm_invite()) {
            case 0:
                helper.setGone(R.id.tvAgree, false)
                        .setGone(R.id.tvRefuse, false)
                        .setGone(R.id.tvAdded, true)
                        .setText(R.id.tvAdded, mContext.getString(R.string.new_friend_added));
                break;
            case 1:
                helper.setGone(R.id.tvAgree, false)
                        .setGone(R.id.tvRefuse, false)
                        .setGone(R.id.tvAdded, true)
                        .setText(R.id.tvAdded, mContext.getString(R.string.new_friend_denied));
                break;
            // Only pending rows register clicks on the accept and refuse buttons. The host tells
            // them apart by view id and finds the item by position.
            case 2:
                helper.setGone(R.id.tvAgree, true)
                        .setGone(R.id.tvRefuse, true)
                        .setGone(R.id.tvAdded, false)
                        .addOnClickListener(R.id.tvAgree)
                        .addOnClickListener(R.id.tvRefuse);
                break;
        }
        // The inviter line joins first name and surname with a space when both are set, and uses
        // whichever one is set otherwise. For example, name "A" with an empty surname gives "A".
        // When both are empty the line is hidden, so a recycled row does not keep an old inviter.
        String userName;
        if (!TextUtils.isEmpty(item.getInvite_name()) && !TextUtils.isEmpty(item.getInvite_surname())) {
            userName = item.getInvite_name() + " " + item.getInvite_surname();
            helper.setGone(R.id.tvHandlerText, true)
                    .setText(R.id.tvHandlerText, mContext.getString(R.string.Invitations_from_group_members, userName));
        } else if (!TextUtils.isEmpty(item.getInvite_name()) && TextUtils.isEmpty(item.getInvite_surname())) {
            userName = item.getInvite_name();
            helper.setGone(R.id.tvHandlerText, true)
                    .setText(R.id.tvHandlerText, mContext.getString(R.string.Invitations_from_group_members, userName));
        } else if (TextUtils.isEmpty(item.getInvite_name()) && !TextUtils.isEmpty(item.getInvite_surname())) {
            userName = item.getInvite_surname();
            helper.setGone(R.id.tvHandlerText, true)
                    .setText(R.id.tvHandlerText, mContext.getString(R.string.Invitations_from_group_members, userName));
        } else {
            helper.setGone(R.id.tvHandlerText, false);
        }

        // A listener is added only on the first bind of this layout.
        if (isNewLayout) {
        easySwipeMenuLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Only an opening on the right edge, the one configured above, closes the other
                // rows. The captured layout is compared by identity, so the row being opened is
                // never closed by its own listener.
                if (easySwipeMenuLayout.getDragEdge() == SwipeLayout.DragEdge.Right) {
                    for (SwipeLayout swipeLayout : allItems) {
                        if (swipeLayout != easySwipeMenuLayout) {
                            swipeLayout.close();
                        }
                    }
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        }
    }


}
