/*
 * Binds one row per filtered vehicle: loads its image through GlideUtils into the photo view and
 * shows the title and the price followed by "万元".
 */
package com.dalratix.motorke.selectionCar.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.CarBrandList;

import java.util.List;

/**
 * 功能：选择好筛选 筛选后的列表
 */
public class CarFilterListAdapter extends BaseQuickAdapter<CarBrandList, BaseViewHolder> {


    /**
     * Every row inflates include_car_filter_item_view, and the data list may be null.
     */
    public CarFilterListAdapter(@Nullable List<CarBrandList> data) {
        super(R.layout.include_car_filter_item_view, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CarBrandList item) {
        GlideUtils.loadObjectImage(mContext, item.getImage(), helper.<ImageView>getView(R.id.rivCarPhoto));
        helper.setText(R.id.tvCarName, item.getTitle())
                .setText(R.id.tvTheCarPrice, item.getPrice() + "万元");
    }
}
