/*
 * Shows the price filter options as a single-choice list: the row at currentPosition gets a grey
 * background and every other row a white one.
 */
package com.dalratix.motorke.selectionCar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.selectionCar.model.CarPriceFilterList;

import java.util.List;

/**
 * 功能：选车 ---> 筛选车辆 --> 价格
 */
public class CarPriceFilterListAdapter extends BaseQuickAdapter<CarPriceFilterList, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted before any call to setCurrentPosition.
     */
    private int currentPosition;

    public CarPriceFilterListAdapter(List<CarPriceFilterList> data) {
        super(R.layout.include_car_price_filter_item_view, data);

    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // A full rebind is used because both the old and the new highlighted rows have to repaint.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CarPriceFilterList item) {
        helper.setText(R.id.tvPriceTitle, item.getPriceItemTitle())
                .setBackgroundColor(R.id.tvPriceTitle, currentPosition
                        == helper.getAdapterPosition() ? mContext.getResources().getColor(R.color.color_f2f2f2) :
                        mContext.getResources().getColor(R.color.white));

    }


}
