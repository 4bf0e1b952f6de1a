/*
 * Shows each string of the list as one row of the platform's single-text list layout, in one fixed
 * colour.
 */
package com.dalratix.library_chat.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The links of one shared message, one line each.
 */
public class SharedMediaLinkItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SharedMediaLinkItemAdapter(List<String> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // setText returns the helper, so both calls chain onto the same text view, and every row
        // gets the same colour.
        helper.setText(android.R.id.text1, item).setTextColor(android.R.id.text1, Color.rgb(0x1E, 0x88, 0xE5));
    }
}
