/*
 * Binds group member rows as SwipeLayouts whose left and right menus are switched on by flags,
 * showing a display name, avatar, the tvIsAdministrators badge and online state. Every layout that
 * is bound is tracked in allItems, so openShowAllLeft and closeAll can act on all of them, and
 * opening one row's right menu closes the rest. Opening the left menu is also checked against
 * contactLevel and the member's level. setOpenLeftOrRightMenu and setContactLevel both rebind
 * every row, which is how new flags reach the layouts; clearSwipe empties the tracked list.
 */
package com.dalratix.library_chat.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.galsavan.library_chat.R;
import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersListAdapter extends BaseQuickAdapter<GroupMembersList, BaseViewHolder> {
    private boolean isOpenLeftMenu;
    private boolean isOpenRightMenu;
    private List<SwipeLayout> allItems = new ArrayList<>();
    /**
     * The viewer's level; only the values 1 and 2 restrict the left menu, and any other value
     * leaves it alone.
     */
    private int contactLevel;

    public GroupMembersListAdapter(@Nullable List<GroupMembersList> data) {
        super(R.layout.include_group_member_item_view, data);
    }

    /**
     * notifyDataSetChanged rebinds the rows, so each SwipeLayout picks up the new flags in
     * convert.
     */
    public void setOpenLeftOrRightMenu(boolean isOpenLeftMenu, boolean isOpenRightMenu) {
        this.isOpenLeftMenu = isOpenLeftMenu;
        this.isOpenRightMenu = isOpenRightMenu;
        notifyDataSetChanged();
    }

    public void setContactLevel(int contactLevel) {
        this.contactLevel = contactLevel;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMembersList item) {
        ImageTextView imageTextView = helper.getView(R.id.tvUserBackground);
        SwipeLayout easySwipeMenuLayout = (SwipeLayout) helper.getView(R.id.swipeLayout);
        // Swipe directions are reset from the flags on every bind, which also overrides whatever
        // openShowAllLeft or closeAll set on this layout.
        easySwipeMenuLayout.setLeftSwipeEnabled(isOpenLeftMenu);
        easySwipeMenuLayout.setRightSwipeEnabled(isOpenRightMenu);
        easySwipeMenuLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        LogUtils.i("openShowAllAdd:" + easySwipeMenuLayout);
        // One entry per row view, so a recycled row is tracked once.
        if (!allItems.contains(easySwipeMenuLayout)) {
            allItems.add(easySwipeMenuLayout);
        }
        easySwipeMenuLayout.addDrag(SwipeLayout.DragEdge.Left, easySwipeMenuLayout.findViewById(R.id.rlLeftLayout));
        easySwipeMenuLayout.addDrag(SwipeLayout.DragEdge.Right, easySwipeMenuLayout.findViewById(R.id.rlRightLayout));

        // The name comes from the first field pair with any non-empty part: f_nickname/f_surname,
        // then nickname/surname, then nick/nick_surname, joined with a space when both parts are
        // set. With empty f_ fields, nickname "Bo" and an empty surname, the sixth branch shows
        // "Bo". If all six fields are empty, no branch runs and neither the name nor the avatar is
        // set in this bind.
        if (!TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {
            helper.setText(R.id.tvContactName, item.getF_nickname() + " " + item.getF_surname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getF_nickname(), item.getF_surname());
        } else if (!TextUtils.isEmpty(item.getF_nickname()) && TextUtils.isEmpty(item.getF_surname())) {
            helper.setText(R.id.tvContactName, item.getF_nickname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getF_nickname(), item.getF_surname());
        } else if (TextUtils.isEmpty(item.getF_nickname()) && !TextUtils.isEmpty(item.getF_surname())) {
            helper.setText(R.id.tvContactName, item.getF_surname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getF_nickname(), item.getF_surname());
        } else if (!TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getSurname())) {
            helper.setText(R.id.tvContactName, item.getNickname() + " " + item.getSurname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNickname(), item.getSurname());
        } else if (TextUtils.isEmpty(item.getNickname()) && !TextUtils.isEmpty(item.getSurname())) {
            helper.setText(R.id.tvContactName, item.getSurname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNickname(), item.getSurname());
        } else if (!TextUtils.isEmpty(item.getNickname()) && TextUtils.isEmpty(item.getSurname())) {
            helper.setText(R.id.tvContactName, item.getNickname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNickname(), item.getSurname());
        } else if (!TextUtils.isEmpty(item.getNick()) && !TextUtils.isEmpty(item.getNick_surname())) {
            helper.setText(R.id.tvContactName, item.getNick() + " " + item.getNick_surname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNick(), item.getNick_surname());
        } else if (!TextUtils.isEmpty(item.getNick()) && TextUtils.isEmpty(item.getNick_surname())) {
            helper.setText(R.id.tvContactName, item.getNick());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNick(), item.getNick_surname());
        } else if (TextUtils.isEmpty(item.getNick()) && !TextUtils.isEmpty(item.getNick_surname())) {
            helper.setText(R.id.tvContactName, item.getNick_surname());
            imageTextView.setRes(mContext, ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getNick(), item.getNick_surname());
        }

        // The badge shows for any nonzero level and hides at level 0; the divider shows on every
        // row but the last.
        helper.setGone(R.id.tvIsAdministrators, item.getLevel() != 0)
                .setGone(R.id.contactDivideLine, helper.getAdapterPosition() != mData.size() - 1)
                .addOnClickListener(R.id.leftImage).addOnClickListener(R.id.deleteContact);
        // Only an online value of 1 counts as online. Any other value uses the hint color and
        // shows either the offline text, when last_login_time is 0, or a relative time from
        // TimeDateUtils.onlineTimes.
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
        // The listener of this row's earlier bind goes, so a recycled row keeps one.
        easySwipeMenuLayout.removeSwipeListener((SwipeLayout.SwipeListener) easySwipeMenuLayout.getTag(R.id.swipeLayout));
        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // The check runs as the menu starts to open and reads the item at the row's
                // current adapter position, not the item bound earlier. With contactLevel 1, any
                // member above level 0 closes the menu; with contactLevel 2, a level 1 member
                // stays open but a level 2 member closes it.
                if (easySwipeMenuLayout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                    // the left menu stays closed for members whose level is above the viewer's permission
                    switch (contactLevel) {
                        case 1:
                            if (mData.get(helper.getAdapterPosition()).getLevel() > 0) {
                                layout.close();
                            }
                            break;
                        case 2:
                            if (mData.get(helper.getAdapterPosition()).getLevel() > 1) {
                                layout.close();
                            }
                            break;
                    }
                }
                // Here the other rows close as the right menu starts to open, not once it is fully
                // open.
                if (easySwipeMenuLayout.getDragEdge() == SwipeLayout.DragEdge.Right) {
                    for (SwipeLayout item1 : allItems) {
                        if (item1 != easySwipeMenuLayout) {
                            item1.close();
                        }
                    }
                }

            }

            @Override
            public void onOpen(SwipeLayout layout) {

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
        };
        // The next bind of this view reads this tag to remove the listener.
        easySwipeMenuLayout.setTag(R.id.swipeLayout, swipeListener);
        easySwipeMenuLayout.addSwipeListener(swipeListener);

        // Tapping leftImage opens this row's right menu directly.
        helper.getView(R.id.leftImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easySwipeMenuLayout.open(SwipeLayout.DragEdge.Right);
            }
        });
    }

    /**
     * 左划item显示所有菜单
     */
    public void openShowAllLeft() {
        // Acts only on layouts tracked since the last clearSwipe, opening each one's left menu and
        // then enabling left swipe.
        LogUtils.i("openShowAllLeft:" + allItems.size());
        for (SwipeLayout item : allItems) {
            item.open(SwipeLayout.DragEdge.Left);
            item.setLeftSwipeEnabled(true);
        }
    }

    /**
     * 关闭滑动的item
     */
    public void closeAll() {
        // Left swipe is turned off on every tracked layout before it closes, and a later bind sets
        // it back from isOpenLeftMenu.
        LogUtils.i("closeAll:" + allItems.size());
        for (SwipeLayout item : allItems) {
            item.setLeftSwipeEnabled(false);
            item.close();
        }
    }

    public void clearSwipe() {
        // After this, closeAll, openShowAllLeft and the close-others step reach only layouts bound
        // again later, because convert re-adds a layout that is missing from the list.
        allItems.clear();
    }

}
