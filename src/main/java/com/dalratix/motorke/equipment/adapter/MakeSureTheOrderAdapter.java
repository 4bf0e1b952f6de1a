/*
 * Renders one merchant per row, and a nested list in each row shows that merchant's goods through
 * MakeSureTheOrderGoodAdapter.
 */
package com.dalratix.motorke.equipment.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.model.MerchantMessage;

import java.util.List;

/**
 * One row per merchant on the order confirmation screen, with that merchant's goods inside.
 */
public class MakeSureTheOrderAdapter extends BaseQuickAdapter<MerchantMessage, BaseViewHolder> {

    public MakeSureTheOrderAdapter(List<MerchantMessage> data) {
        super(R.layout.include_make_sure_order_merchant_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantMessage item) {
        helper.setText(R.id.tvMerchantName, item.getName());
        // Every bind gives the recycled row a new layout manager and a fresh inner adapter, so the
        // nested list shows the goods of the merchant now bound, not the previous one.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new MakeSureTheOrderGoodAdapter(item.getList()));
    }
}
