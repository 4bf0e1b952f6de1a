/*
 * Renders the left-hand category list and highlights the one row whose adapter position equals
 * currentPosition. The highlighted row gets dark bold text, a white background and a visible tag
 * marker. Every other row gets grey normal text, a light grey background and no marker. Selection
 * changes go through setCurrentPosition, which redraws the whole list so the old row loses its
 * highlight.
 */
package com.dalratix.motorke.equipment.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;

import java.util.List;

/**
 * @描述 左边列表数据
 */
public class EquipmentLeftListAdapter extends BaseQuickAdapter<EquipmentLeftList, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; a value that matches no position leaves every row
     * unhighlighted.
     */
    private int currentPosition;

    public EquipmentLeftListAdapter(List<EquipmentLeftList> data, int currentPosition) {
        super(R.layout.include_equipment_left_item_view, data);
        this.currentPosition = currentPosition;
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Rebinds every row rather than only the two that changed, so the previously highlighted
        // row is reset to the plain style.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipmentLeftList item) {
        TextView tvLeftTagTitle = helper.getView(R.id.tvLeftTagTitle);
        tvLeftTagTitle.setText(item.getName());
        // Both branches set the same four attributes, because a reused view holder would otherwise
        // keep the style of the row it showed before.
        if (helper.getAdapterPosition() == currentPosition) {
            tvLeftTagTitle.setTextColor(mContext.getResources().getColor(R.color.color_333));
            tvLeftTagTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.setBackgroundColor(R.id.llLeftTagRootLayout,mContext.getResources().getColor(R.color.color_white));
            helper.setVisible(R.id.ivTagLabel,true);
        }else {
            tvLeftTagTitle.setTextColor(mContext.getResources().getColor(R.color.color_666));
            tvLeftTagTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setBackgroundColor(R.id.llLeftTagRootLayout,mContext.getResources().getColor(R.color.color_f7f7f7));
            helper.setVisible(R.id.ivTagLabel,false);
        }
    }

}
