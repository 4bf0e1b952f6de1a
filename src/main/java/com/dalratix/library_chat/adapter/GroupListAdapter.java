/*
 * Binds group rows, each a SwipeLayout with only a right-edge menu whose buttons report clicks
 * through the adapter's child-click listener. Every layout that is bound is kept in allItems, and
 * opening one row's right menu closes all the others. The listener that does this is attached only
 * the first time a layout is seen, so a recycled row never collects duplicates.
 */
package com.dalratix.library_chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.view.GroupPhotoTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupMessage, BaseViewHolder> {
    /**
     * Holds each row layout once, however often it is rebound. It is read only to
     * close other rows.
     */
    private List<SwipeLayout> allItems = new ArrayList<>();

    public GroupListAdapter(@Nullable List<GroupMessage> data) {
        super(R.layout.include_group_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMessage item) {
        SwipeLayout easySwipeMenuLayout = (SwipeLayout) helper.getView(R.id.itemSwipeLayout);
        easySwipeMenuLayout.setLeftSwipeEnabled(false);
        // contains compares by identity here, since views keep Object's equals, so a recycled row
        // view is recognised as already seen.
        boolean firstBind = !allItems.contains(easySwipeMenuLayout);
        if (firstBind) {
            allItems.add(easySwipeMenuLayout);
        }
        easySwipeMenuLayout.addDrag(SwipeLayout.DragEdge.Right, easySwipeMenuLayout.findViewById(R.id.llRightLayout));
        GroupPhotoTextView groupPhotoTextView = helper.getView(R.id.tvGroupBackground);
        groupPhotoTextView.setFrameLayoutWidth(48);
        groupPhotoTextView.setGroupPhotoImage(mContext, item.getAvatar_status(), ChatConfig.getChatConfig().getQiniu() + item.getAvatar(), item.getGroup_name());
        // The divider shows on every row but the last: with five items, positions 0 to 3 show it
        // and position 4 hides it.
        helper.setText(R.id.tvGroupName, item.getGroup_name())
                .setText(R.id.tvCreateMessageTime, TimeDateUtils.chatTimes(item.getReceivedTime(), mContext))
                .setText(R.id.tvGroupHitMessage, item.getLastContent())
                .setGone(R.id.groupDivideLine, helper.getAdapterPosition() != mData.size() - 1)
                .addOnClickListener(R.id.llGroupMessage).addOnClickListener(R.id.tvRemoveItem)
                .addOnClickListener(R.id.tvCloseNotice).addOnClickListener(R.id.tvDeleteAndExit);

        // The listener below uses only the layout it was created for, not the item, so the one
        // attached on the first bind stays correct after the view is rebound to another group.
        if (!firstBind) {
            return;
        }
        easySwipeMenuLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Only an opened right menu triggers this, and it closes every other tracked
                // layout, not just the visible ones.
                if (easySwipeMenuLayout.getDragEdge() == SwipeLayout.DragEdge.Right) {
                    for (SwipeLayout item1 : allItems) {
                        if (item1 != easySwipeMenuLayout) {
                            item1.close();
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
