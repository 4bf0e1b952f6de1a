/*
 * Shows sort options as a list in which only the row at currentPosition is marked, with the sort
 * image visible and a bold title, while the other rows use a normal typeface.
 */
package com.dalratix.motorke.selectionCar.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.selectionCar.model.SortCarList;

import java.util.List;

/**
 * 车辆排序适配器
 */
public class SortCarListAdapter extends BaseQuickAdapter<SortCarList, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is marked until setCurrentPosition is called.
     */
    private int currentPosition;

    public SortCarListAdapter(List<SortCarList> data) {
        super(R.layout.incude_sort_car_item_view,data);
    }

    /**
     * Rebinds every row so that the previously marked row loses its image and bold style.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SortCarList item) {
        TextView tvSortTitle = helper.getView(R.id.tvSortTitle);

        tvSortTitle.setText(item.getSortTitle());
        // The divider is shown on every row except the last one in mData.
        helper.setVisible(R.id.ivSortImage,currentPosition == helper.getAdapterPosition())
                .setGone(R.id.sortDivide,helper.getAdapterPosition() != mData.size()-1);

        tvSortTitle.setTypeface(currentPosition == helper.getAdapterPosition() ? Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));

    }

}
