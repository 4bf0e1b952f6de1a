package com.dalratix.motorke.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.model.LogisticsDetailsList;

import java.util.List;

/**
 * Shipment trace, newest first: time and description of each step.
 */
public class LogisticsDetailsAdapter extends BaseQuickAdapter<LogisticsDetailsList, BaseViewHolder> {

    public LogisticsDetailsAdapter(List<LogisticsDetailsList> data) {
        super(R.layout.include_logistics_details_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDetailsList item) {
        // The first trace row is the latest one and is highlighted.
        boolean isLatest = helper.getAdapterPosition() - getHeaderLayoutCount() == 0;
        helper.setText(R.id.tvLogisticsTime, item.getTime())
                .setText(R.id.tvLogisticsContext, item.getContext())
                .setTextColor(R.id.tvLogisticsContext, mContext.getResources().getColor(isLatest ? R.color.color_e53d3d : R.color.color_999));
    }
}
