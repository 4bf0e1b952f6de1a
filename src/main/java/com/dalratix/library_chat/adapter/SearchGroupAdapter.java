/*
 * Binds group search results into rows with the group photo, the group name, a formatted member
 * count, and a divider on every row but the last. The photo view receives the avatar status value
 * together with the avatar and the group name.
 */
package com.dalratix.library_chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavan.library_chat.R;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.common.view.GroupPhotoTextView;

import java.util.List;

public class SearchGroupAdapter extends BaseQuickAdapter<GroupMessage, BaseViewHolder> {

    public SearchGroupAdapter(@Nullable List<GroupMessage> data) {
        super(R.layout.include_search_group_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMessage item) {
        GroupPhotoTextView tvGroupBackground = helper.getView(R.id.tvGroupBackground);
        tvGroupBackground.setFrameLayoutWidth(37);
        tvGroupBackground.setGroupPhotoImage(mContext, item.getAvatar_status(), item.getAvatar(), item.getGroup_name());
        // The member count is turned into a String before being formatted into
        // the_number_of_group_three. The divider is hidden only at position size - 1, so a single
        // result shows none.
        helper.setText(R.id.tvGroupName, item.getGroup_name())
                .setText(R.id.tvTheNumberOfGroup, mContext.getString(R.string.the_number_of_group_three,String.valueOf(item.getNum())))
                .setGone(R.id.DivideLineView, helper.getAdapterPosition() != mData.size() - 1);

    }

}
