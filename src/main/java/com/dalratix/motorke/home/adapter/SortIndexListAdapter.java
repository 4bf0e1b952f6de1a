/*
 * Binds index rows that show a title under an optional letter header. The header text comes from
 * SideBarSortMode for each row's adapter position, and the row data is supplied after
 * construction.
 */
package com.dalratix.motorke.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.model.SortIndexList;
import com.dalratix.motorke.home.widget.SideBarSortMode;

public class SortIndexListAdapter extends BaseQuickAdapter<SortIndexList, BaseViewHolder> {

    private SideBarSortMode sideBarSortMode;

    public SortIndexListAdapter(SideBarSortMode sideBarSortMode) {
        super(R.layout.include_sort_index_item_view);
        this.sideBarSortMode = sideBarSortMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortIndexList item) {
        // A non-empty title shows the header. An empty or null title hides it with setGone, so
        // rows inside a letter group take no header space.
        String sortLetterTitle = sideBarSortMode.getSortLetterTitle(helper.getAdapterPosition());
        helper.setText(R.id.tvSortIndex, sortLetterTitle)
                .setGone(R.id.tvSortIndex, !TextUtils.isEmpty(sortLetterTitle))
                .setText(R.id.tvUserNickName, item.getTitle());


    }

}
