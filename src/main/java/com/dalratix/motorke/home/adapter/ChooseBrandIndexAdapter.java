/*
 * Binds each String in the list to one row, reusing the platform TextView text1.
 */
package com.dalratix.motorke.home.adapter;

import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The letter index column beside a grouped list: one small centred letter per row.
 */
public class ChooseBrandIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChooseBrandIndexAdapter(List<String> data) {
        // Uses the platform simple_list_item_1 layout, so no app layout file is needed.
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(android.R.id.text1);
        // Both minimum height setters are zeroed because the platform row has a default minimum
        // height; clearing them lets the 2-pixel top and bottom padding and the 11sp text set the
        // row height, so many letters fit in a short column.
        textView.setMinHeight(0);
        textView.setMinimumHeight(0);
        textView.setPadding(0, 2, 0, 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(11);
        textView.setText(item);
    }
}
