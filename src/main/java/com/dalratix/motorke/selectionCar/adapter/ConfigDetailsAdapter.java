/*
 * Binds each configuration entry as one line, with its description in the left text view and its
 * title in the right one.
 */
package com.dalratix.motorke.selectionCar.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.selectionCar.model.VehicleConfigurationList;

import java.util.List;

/**
 * 功能：配置详情
 */
public class ConfigDetailsAdapter extends BaseQuickAdapter<VehicleConfigurationList, BaseViewHolder> {

    /**
     * Every row inflates include_config_detaild_item_view, and the data list may be null.
     */
    public ConfigDetailsAdapter(@Nullable List<VehicleConfigurationList> data) {
        super(R.layout.include_config_detaild_item_view, data);

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, VehicleConfigurationList item) {
        helper.setText(R.id.tvConfigLeft, item.getCarConfigDescription())
                .setText(R.id.tvConfigRight, item.getCarConfigTitle());
    }


}
