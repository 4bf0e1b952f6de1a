/*
 * Binds one order card per OrderDateMessage, always laid out as an order awaiting payment, with
 * cancel, customer-service and pay buttons. convert flattens the items of all of the order's shop
 * entries into one list for a nested ShopListMessageAdapter. Every tap, on a nested item or on a
 * button, is forwarded with the order's pay number to the OnOrderStatusClickListener set through
 * setOnOrderStatusClickListener.
 */
package com.dalratix.motorke.equipment.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.equipment.callback.OnOrderStatusClickListener;
import com.dalratix.motorke.equipment.model.OrderDateMessage;
import com.dalratix.motorke.equipment.model.ShopDateMessage;
import com.dalratix.motorke.equipment.model.ShopItemMessage;

import java.util.ArrayList;
import java.util.List;

public class GoodOrderListFragmentAdapter extends BaseQuickAdapter<OrderDateMessage, BaseViewHolder> {

    /**
     * May stay null; every handler checks it before calling it.
     */
    private OnOrderStatusClickListener onOrderStatusClickListener;

    public GoodOrderListFragmentAdapter(List<OrderDateMessage> data) {
        super(R.layout.include_good_list_item_view, data);
    }

    public void setOnOrderStatusClickListener(OnOrderStatusClickListener onOrderStatusClickListener) {
        this.onOrderStatusClickListener = onOrderStatusClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDateMessage item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The status text and button labels are fixed here and are not chosen from any status
        // field of the order.
        helper.setText(R.id.tv_order_number, DateHelpUtils.getStrTime(item.getCreatetime()))
                .setText(R.id.tv_total_good_number,mContext.getString(R.string.Total_number_of_goods,item.getSum_pay_num()) )
                .setText(R.id.tv_total_order_good_money,mContext.getString(R.string.the_total_money,String.valueOf(item.getSum_pay_money())))
                .setText(R.id.tv_order_status,mContext.getString(R.string.To_be_paid))
                .setText(R.id.tv_order_status_one,mContext.getString(R.string.Cancel_the_order))
                .setText(R.id.tv_order_status_two, mContext.getString(R.string.Contact_customer_service))
                .setText(R.id.tv_order_status_three,mContext.getString(R.string.Immediate_payment));

        List<ShopDateMessage> shopListTwo = item.getShop();
        // Collects the items of every shop entry in order; a null or empty shop list leaves it
        // empty, and the nested list then shows no rows. Each entry's getList must not be null.
        List<ShopItemMessage> shopItemMessageListTwo = new ArrayList<>();
        if (!shopItemMessageListTwo.isEmpty()){
            shopItemMessageListTwo.clear();
        }
        if (shopListTwo != null && !shopListTwo.isEmpty()){
            for (int i = 0; i < shopListTwo.size(); i++) {
                List<ShopItemMessage> goodList = shopListTwo.get(i).getList();
                if (!goodList.isEmpty()){
                    for (int k = 0; k < goodList.size(); k++) {
                        shopItemMessageListTwo.add(goodList.get(k));
                    }
                }
            }
        }

        ShopListMessageAdapter shopListMessageAdapter = new ShopListMessageAdapter(shopItemMessageListTwo);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopListMessageAdapter);
        // Any nested item tap opens the whole order, so the tapped position is ignored.
        shopListMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onOrderStatusClickListener!=null){
                    onOrderStatusClickListener.onGoodItemClick(item.getPay_no(),item.getShop_order());
                }
            }
        });

        helper.getView(R.id.tv_order_status_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderStatusClickListener!=null){
                    onOrderStatusClickListener.onCancelOrder(item.getPay_no(),item.getShop_order());
                }
            }
        });

        helper.getView(R.id.tv_order_status_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系客服
                if (shopItemMessageListTwo.isEmpty()){
                    if (onOrderStatusClickListener!=null){
                        onOrderStatusClickListener.onContactCustomerService("","","","");
                    }
                    return;
                }
                // Uses the flattened list's first item, the one shown at the top of the nested
                // list; the id comes from the item entry itself, while name, price and photo come
                // from its getItem.
                String goodId = String.valueOf(shopItemMessageListTwo.get(0).getId());
                String goodName = shopItemMessageListTwo.get(0).getItem().getName();
                String goodPrice = String.valueOf(shopItemMessageListTwo.get(0).getItem().getPrice());
                String goodPhoto = shopItemMessageListTwo.get(0).getItem().getSmallimage();
                if (onOrderStatusClickListener!=null){
                    onOrderStatusClickListener.onContactCustomerService(goodId,goodName,goodPrice,goodPhoto);
                }
            }
        });

        helper.getView(R.id.tv_order_status_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderStatusClickListener!=null){
                    // Pays the sum_pay_money shown as the order total, converted to a string.
                    onOrderStatusClickListener.onPayImmediately(item.getPay_no(),String.valueOf(item.getSum_pay_money()));
                }
            }
        });
    }
}
