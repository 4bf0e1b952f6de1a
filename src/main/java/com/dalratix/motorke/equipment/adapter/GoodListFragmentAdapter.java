/*
 * Binds one order card per row, where each row's data is a group of ShopDateMessage entries.
 * convert flattens the items of every entry in the group into one list, which a nested
 * ShopListMessageAdapter shows. It fills the date and totals from the group's first entry, then
 * picks labels and visibility for three action buttons by that entry's status code. The three
 * button click handlers switch on the same status again and forward to the
 * OnOrderStatusClickListener set through setOnOrderStatusClickListener. A change to a status case
 * therefore has to be made both where labels are chosen and where callbacks are chosen.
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
import com.dalratix.motorke.equipment.model.ApplyRefundDate;
import com.dalratix.motorke.equipment.model.OrderAddressBean;
import com.dalratix.motorke.equipment.model.ShopDateMessage;
import com.dalratix.motorke.equipment.model.ShopItemMessage;

import java.util.ArrayList;
import java.util.List;

public class GoodListFragmentAdapter extends BaseQuickAdapter<List<ShopDateMessage>, BaseViewHolder> {

    /**
     * Receives every order action and nested item tap from all rows; it may stay null, and each
     * handler checks it and then does nothing.
     */
    private OnOrderStatusClickListener onOrderStatusClickListener;

    public GoodListFragmentAdapter(List<List<ShopDateMessage>> data) {
        super(R.layout.include_good_list_item_view, data);
    }

    /**
     * Can be set before or after rows are bound, because the click handlers read this field at
     * click time, not at bind time.
     */
    public void setOnOrderStatusClickListener(OnOrderStatusClickListener onOrderStatusClickListener){
        this.onOrderStatusClickListener = onOrderStatusClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<ShopDateMessage> item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Gathers the items of every entry in the group in order; for example, entries holding 2
        // and 3 items give one list of 5.
        List<ShopItemMessage> shopItemMessageList = new ArrayList<>();
        if (!shopItemMessageList.isEmpty()){
            shopItemMessageList.clear();
        }
        if (item != null) {
            for (int i = 0; i < item.size(); i++) {
                List<ShopItemMessage> shopList = item.get(i).getList();
                for (int j = 0; j < shopList.size(); j++) {
                    shopItemMessageList.add(shopList.get(j));
                }
            }
        }
        // The date, totals, status and every callback use only the first entry of the group at the
        // holder's adapter position, so that group must not be empty; the other entries contribute
        // only their items to the nested list.
        ShopDateMessage shopDateMessage = mData.get(helper.getAdapterPosition()).get(0);
        // Captured by the button handlers below to supply the courier id and tracking number for
        // logistics.
        OrderAddressBean addressBean = mData.get(helper.getAdapterPosition()).get(0).getAddress();
        helper.setText(R.id.tv_order_number,DateHelpUtils.getStrTime(shopDateMessage.getCreate_time()))
                .setText(R.id.tv_total_good_number, mContext.getString(R.string.Total_number_of_goods,String.valueOf(shopDateMessage.getSum_pay_num())))
                .setText(R.id.tv_total_order_good_money, mContext.getString(R.string.the_total_money,shopDateMessage.getSum_pay_money()));

        ShopListMessageAdapter shopListMessageAdapter = new ShopListMessageAdapter(shopItemMessageList);
        shopListMessageAdapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopListMessageAdapter);

        // Labels and visibility depend on the status; with this holder's setGone, true shows a
        // button and false hides it as GONE. Button one is never hidden in this method, so it
        // stays shown for every status.
        switch (shopDateMessage.getStatus()){
            case 0:
                //待支付
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.To_be_paid))
                        .setText(R.id.tv_order_status_one, mContext.getString(R.string.Cancel_the_order))
                        .setText(R.id.tv_order_status_two, mContext.getString(R.string.Contact_customer_service))
                        .setText(R.id.tv_order_status_three, mContext.getString(R.string.Immediate_payment))
                        .setGone(R.id.tv_order_status_two,true)
                        .setGone(R.id.tv_order_status_three,true);
                break;
            case 1:
                //待发货
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.To_send_the_goods));
                // Only the refund applications of the first entry's first item decide this layout,
                // so that entry's item list must hold at least one element.
                List<ApplyRefundDate> applyList = shopDateMessage.getList().get(0).getApply();
                // For example, a non-empty apply list leaves only the customer-service button,
                // while a null or empty list also shows button two as the refund request.
                if (applyList!=null && !applyList.isEmpty()){
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Contact_customer_service))
                            .setGone(R.id.tv_order_status_two,false)
                            .setGone(R.id.tv_order_status_three,false);
                }else {
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Contact_customer_service))
                            .setGone(R.id.tv_order_status_two,true)
                            .setText(R.id.tv_order_status_two, mContext.getString(R.string.To_apply_for_refund))
                            .setGone(R.id.tv_order_status_three,false);
                }
                break;
            case 2:
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.For_the_goods));
                //待收货
                helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Contact_customer_service))
                        .setText(R.id.tv_order_status_two, mContext.getString(R.string.Check_the_logistics))
                        .setText(R.id.tv_order_status_three, mContext.getString(R.string.Confirm_the_goods))
                        .setGone(R.id.tv_order_status_two,true)
                        .setGone(R.id.tv_order_status_three,true);
                break;
            case 3:
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.The_deal));
                //交易成功
                if (shopDateMessage.getIs_comment()==0){
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Check_the_logistics))
                            .setGone(R.id.tv_order_status_two,true)
                            .setText(R.id.tv_order_status_two, mContext.getString(R.string.Evaluation_order))
                            .setGone(R.id.tv_order_status_three,false);
                }else {
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Check_the_logistics))
                            .setGone(R.id.tv_order_status_two,false)
                            .setGone(R.id.tv_order_status_three,false);
                }
                break;
            case 4:
                //订单关闭
                switch (shopDateMessage.getFail_status()){
                    case 1:
                        //超时
                        helper.setText(R.id.tv_order_status,mContext.getString(R.string.Timeout_closure));
                        break;
                    case 2:
                        //交易关闭
                        helper.setText(R.id.tv_order_status,mContext.getString(R.string.Trading_closed));
                        break;
                    case 3:
                        //人为关闭
                        helper.setText(R.id.tv_order_status,mContext.getString(R.string.Take_the_initiative_to_cancel));
                        break;
                }
                // Every closed order offers only deletion, whatever the fail reason.
                helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Delete_the_order))
                        .setGone(R.id.tv_order_status_two,false)
                        .setGone(R.id.tv_order_status_three,false);
                break;
            case 5:
                //交易完成
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.The_deal))
                        .setGone(R.id.tv_order_status_two,true);
                // For example, an is_comment of 0 shows all three buttons, with logistics and
                // evaluate; any other value hides the evaluate button and keeps delete and
                // logistics.
                if (shopDateMessage.getIs_comment()==0){
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Delete_the_order))
                            .setText(R.id.tv_order_status_two, mContext.getString(R.string.Check_the_logistics))
                            .setGone(R.id.tv_order_status_three,true)
                            .setText(R.id.tv_order_status_three, mContext.getString(R.string.Evaluation_order));
                }else {
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Delete_the_order))
                            .setText(R.id.tv_order_status_two, mContext.getString(R.string.Check_the_logistics))
                            .setGone(R.id.tv_order_status_three,false);
                }
                break;
        }
        // A tap on any nested item opens the whole order, so the tapped position is not used.
        shopListMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onOrderStatusClickListener!=null){
                    onOrderStatusClickListener.onGoodItemClick(shopDateMessage.getPay_no(),shopDateMessage.getShop_order());
                }
            }
        });

        // Each handler captures shopDateMessage and addressBean from this bind and switches on the
        // same status codes as the labels above, so a case added there needs a matching case here.
        helper.getView(R.id.tv_order_status_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shopDateMessage.getStatus()){
                    case 0:
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onCancelOrder(shopDateMessage.getPay_no(),shopDateMessage.getShop_order());
                        }
                        break;
                    case 1:
                    case 2:
                        //联系客服
                        String goodId = String.valueOf(shopDateMessage.getList().get(0).getItem().getId());
                        String goodName = shopDateMessage.getList().get(0).getItem().getName();
                        String goodPrice = String.valueOf(shopDateMessage.getList().get(0).getItem().getPrice());
                        String goodPhoto = shopDateMessage.getList().get(0).getItem().getSmallimage();
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onContactCustomerService(goodId,goodName,goodPrice,goodPhoto);
                        }
                        break;
                    case 3:
                        // The courier id and tracking number come from the first entry's address
                        // and are passed on as strings.
                        String expressCompanyId = String.valueOf(addressBean.getExpress_company_id());
                        String expressNumber = String.valueOf(addressBean.getExpress_number());
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onViewLogistics(expressCompanyId,expressNumber);
                        }
                        break;
                    case 4:
                    case 5:
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onDeleteOrder(shopDateMessage.getPay_no(),shopDateMessage.getShop_order());
                        }
                        break;
                }
            }
        });

        // What button two does depends on the status: customer service while awaiting payment, a
        // refund request at 1, logistics at 2 and 5, and evaluation at 3; a status of 4 or any
        // unlisted status does nothing.
        helper.getView(R.id.tv_order_status_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shopDateMessage.getStatus()){
                    case 0:
                        //联系客服
                        String goodId = String.valueOf(shopDateMessage.getList().get(0).getItem().getId());
                        String goodName = shopDateMessage.getList().get(0).getItem().getName();
                        String goodPrice = String.valueOf(shopDateMessage.getList().get(0).getItem().getPrice());
                        String goodPhoto = shopDateMessage.getList().get(0).getItem().getSmallimage();
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onContactCustomerService(goodId,goodName,goodPrice,goodPhoto);
                        }
                        break;
                    case 1:
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onRequestGoodRefund(shopDateMessage.getShop_order());
                        }
                        break;
                    case 2:
                    case 5:
                        String expressCompanyId = String.valueOf(addressBean.getExpress_company_id());
                        String expressNumber = String.valueOf(addressBean.getExpress_number());
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onViewLogistics(expressCompanyId,expressNumber);
                        }
                        break;
                    case 3:
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onGoodItemClick(shopDateMessage.getPay_no(),shopDateMessage.getShop_order());
                        }
                        break;
                }
            }
        });

        // Only statuses 0, 2 and 5 give button three an action: paying, confirming receipt, or
        // evaluating through onGoodItemClick; a tap in any other status is ignored.
        helper.getView(R.id.tv_order_status_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shopDateMessage.getStatus()){
                    case 0:
                        if (onOrderStatusClickListener!=null){
                            // The payment request carries getSum_total_money, while the card's
                            // total text shows getSum_pay_money.
                            onOrderStatusClickListener.onPayImmediately(shopDateMessage.getPay_no(),shopDateMessage.getSum_total_money());
                        }
                        break;
                    case 2:
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onConfirmReceipt(shopDateMessage.getPay_no(),shopDateMessage.getShop_order());
                        }
                        break;
                    case 5:
                        if (onOrderStatusClickListener!=null){
                            onOrderStatusClickListener.onGoodItemClick(shopDateMessage.getPay_no(),shopDateMessage.getShop_order());
                        }
                        break;
                }
            }
        });
    }
}
