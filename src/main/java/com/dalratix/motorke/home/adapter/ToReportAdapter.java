/*
 * Binds report reasons as a single-choice list: the row whose adapter position equals
 * selectPosition shows the selected icon, and every other row shows the default icon.
 */
package com.dalratix.motorke.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.model.ToReportList;

import java.util.List;

public class ToReportAdapter extends BaseQuickAdapter<ToReportList, BaseViewHolder> {
    /**
     * A value that matches no position, such as -1, leaves every row unselected.
     */
    private int selectPosition;

    public ToReportAdapter(List<ToReportList> data, int selectPosition) {
        super(R.layout.include_report_item_view, data);
        this.selectPosition = selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every row so the previously selected row switches back to the default icon.
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, ToReportList item) {
        // After setSelectPosition(2), only the third row shows ic_but_select.
        helper.setText(R.id.tvReportTitle, item.getTitle())
                .setImageResource(R.id.ivSelect, helper.getAdapterPosition() == selectPosition ? R.mipmap.ic_but_select : R.mipmap.ic_but_default);
    }
}
