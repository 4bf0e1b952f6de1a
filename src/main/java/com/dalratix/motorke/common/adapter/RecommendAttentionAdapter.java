/*
 * Lists users, each with a tick or circle toggle, and keeps the selection in the UserInfo items'
 * own flags. A tap on a row's toggle, or a call to setAllShopSelect, updates those flags. It then
 * tells the listener whether every item is selected and passes the comma-joined ids from
 * getSelectGoodCartID. Finally it redraws the whole list.
 */
package com.dalratix.motorke.common.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.callback.OnUserSelectClickListener;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GlideUtils;

import java.util.List;

public class RecommendAttentionAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Optional; every notification is skipped while it is null.
     */
    private OnUserSelectClickListener onUserSelectClickListener;

    public RecommendAttentionAdapter(List<UserInfo> data) {
        super(R.layout.include_recommend_attention_item_view, data);
    }

    public void setOnUserSelectClickListener(OnUserSelectClickListener onUserSelectClickListener) {
        this.onUserSelectClickListener = onUserSelectClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        GlideUtils.loadUserPhotoForLogin(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civUserPhoto));
        // The divider flag is true for every row except the last: with 3 users, positions 0 and 1
        // pass true and position 2 passes false. The click listener is rebuilt on each bind, so it
        // always acts on the item bound to this row.
        helper.setText(R.id.tvUserNickName, item.getNickname())
                .setText(R.id.tvUserSignature, item.getBio())
                .setImageResource(R.id.ivSelect, item.isSelect() ? R.mipmap.sign_icon_tick : R.mipmap.sign_icon_circle)
                .setGone(R.id.divideLine, helper.getAdapterPosition() != mData.size() - 1)
                .getView(R.id.ivSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips only this item's flag before the whole list is rescanned.
                boolean isUserSelect = !item.isSelect();
                item.setSelect(isUserSelect);
                // True only when no item is left unticked after the flip.
                boolean isAllGroup = isAllChildSelected(mData);
                if (onUserSelectClickListener != null) {
                    onUserSelectClickListener.isAllSelect(isAllGroup, getSelectGoodCartID());
                }
                // A full refresh is needed because a change to one item can change what other rows
                // and the listener's state should show.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 判断是否全部选中
     */
    private boolean isAllChildSelected(List<UserInfo> childLists) {
        // Returns at the first unselected item; an empty list yields true.
        boolean isChildSelected;
        for (int i = 0; i < childLists.size(); i++) {
            isChildSelected = childLists.get(i).isSelect();
            if (!isChildSelected) {
                return false;
            }
        }
        return true;
    }


    /**
     * 全选
     *
     * @param isSelect
     */
    public void setAllShopSelect(boolean isSelect) {
        // Sets every item to the same value, so isSelect itself is reported as the all-selected
        // state without rescanning.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelect(isSelect);
        }
        if (onUserSelectClickListener != null) {
            onUserSelectClickListener.isAllSelect(isSelect, getSelectGoodCartID());
        }
        notifyDataSetChanged();
    }

    /**
     * Appends "id," for each selected item in list order, then cuts the trailing comma: selected
     * ids 7 and 12 give "7,12". Returns null when nothing is selected or mData is null.
     */
    public String getSelectGoodCartID() {
        StringBuffer stringBuffer = new StringBuffer();
        String carId = null;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelect()) {  // 选中
                    stringBuffer.append(mData.get(i).getId() + ",");
                }
            }

            if (stringBuffer.length() > 1) {
                carId = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
        }
        return carId;
    }
}
