/*
 * Shows each shop order as a row that holds a nested goods list. The after-sale listener set on
 * this adapter is handed to every inner TheOrderDetailsGoodItemAdapter, so item-level actions
 * reach whoever registered it here.
 */
package com.dalratix.motorke.equipment.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.callback.OnAfterSaleStatusListener;
import com.dalratix.motorke.equipment.model.ShopDateMessage;

import java.util.List;

/**
 * 订单详情: one row per shop order, its goods listed by TheOrderDetailsGoodItemAdapter.
 */
public class TheOrderDetailsAdapter extends BaseQuickAdapter<ShopDateMessage, BaseViewHolder> {

    /**
     * Null until setOnAfterSaleStatusListener is called. It is read at bind time, so it must be
     * set before rows are bound, or those inner adapters get null.
     */
    private OnAfterSaleStatusListener onAfterSaleStatusListener;

    public TheOrderDetailsAdapter(List<ShopDateMessage> data) {
        super(R.layout.include_order_details_shop_item_view, data);
    }

    public void setOnAfterSaleStatusListener(OnAfterSaleStatusListener onAfterSaleStatusListener) {
        this.onAfterSaleStatusListener = onAfterSaleStatusListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDateMessage item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        // A new inner adapter is built on every bind, so rows recycled between shops show the
        // current shop's goods.
        TheOrderDetailsGoodItemAdapter goodItemAdapter = new TheOrderDetailsGoodItemAdapter(item.getList());
        goodItemAdapter.setOnAfterSaleStatusListener(onAfterSaleStatusListener);
        recyclerView.setAdapter(goodItemAdapter);
    }
}
