/*
 * Lists cars for comparison, each showing a photo, a name, a price with a 万元 suffix and a select
 * icon. Tapping a row flips that item's select flag in place and sends the comma-joined ids of all
 * selected cars to the listener. It then rebinds every row so the icons match the flags.
 */
package com.dalratix.motorke.selectionCar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library_datebase.model.VehicleComparisonList;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.selectionCar.callback.OnCarComparisonClickListener;

import java.util.List;

/**
 * 车辆对比适配器
 */
public class VehicleComparisonListAdapter extends BaseQuickAdapter<VehicleComparisonList, BaseViewHolder> {

    private OnCarComparisonClickListener onCarComparisonClickListener;

    public VehicleComparisonListAdapter(List<VehicleComparisonList> data) {
        super(R.layout.include_vehicle_comparison_item_view,data);
    }

    public void setOnCarComparisonClickListener(OnCarComparisonClickListener onCarComparisonClickListener) {
        this.onCarComparisonClickListener = onCarComparisonClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VehicleComparisonList item) {
        GlideUtils.loadObjectImage(mContext, item.getCarPhoto(),
                (ImageView) helper.getView(R.id.rivCarPhoto));

        helper.setText(R.id.tvCarName, item.getCarName())
                .setText(R.id.tvTheCarPrice,item.getCarPrice()+"万元")
                .setImageResource(R.id.ivSelect,item.getIsSelect() ? R.mipmap.ic_but_select : R.mipmap.ic_but_default);

        // The click listener is reattached on each bind and captures this row's item, so a tap
        // always toggles the item currently bound to the row.
        helper.getView(R.id.clRootItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCarSelect = !(item.getIsSelect());
                item.setIsSelect(isCarSelect);

                if (onCarComparisonClickListener != null){
                    // The ids are collected after the flip, so they already include or exclude the
                    // car that was just tapped.
                    onCarComparisonClickListener.onCarItemClick(getSelectCarIDs());
                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Walks mData in order, appends each selected car id followed by a comma, then removes the
     * final comma. For example, selected ids 3 and 7 give "3,7". It returns null when no car is
     * selected or when mData is null.
     */
    public String getSelectCarIDs() {
        StringBuffer stringBuffer = new StringBuffer();
        String selectStyleName = null;

        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getIsSelect()) {
                    stringBuffer.append(mData.get(i).getCarId() + ",");
                }
            }

            if (stringBuffer.length() > 1) {
                selectStyleName = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
        }
        return selectStyleName;
    }
}
