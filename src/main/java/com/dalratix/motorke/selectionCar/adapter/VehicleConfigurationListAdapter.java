/*
 * Binds each configuration item's title and description into the two text views of the config row
 * layout; it keeps no state and handles no events.
 */
package com.dalratix.motorke.selectionCar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.selectionCar.model.VehicleConfigurationList;

import java.util.List;

/**
 * 车辆配置信息适配器
 */
public class VehicleConfigurationListAdapter extends BaseQuickAdapter<VehicleConfigurationList, BaseViewHolder> {

    public VehicleConfigurationListAdapter(List<VehicleConfigurationList> data) {
        super(R.layout.include_car_config_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleConfigurationList item) {

        helper.setText(R.id.tvConfigTitle, item.getCarConfigTitle())
                .setText(R.id.tvConfigDescription, item.getCarConfigDescription());

    }
}
