/*
 * Binds one order card per ShopDateMessage: its formatted create time, goods count and total
 * money, a nested list of its goods, and up to three action buttons. The order's status code picks
 * the text and visibility of the status label and the buttons. What buttons two and three do when
 * tapped is picked by fragmentIndex, not by the status. Every tap is forwarded to the
 * OnOrderStatusClickListener with the order's pay_no and shop_order or the first good's details,
 * and is dropped while no listener is set.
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

import java.util.List;

public class GoodOrderListItemAdapter extends BaseQuickAdapter<ShopDateMessage, BaseViewHolder> {

    /**
     * Receives every tap in the card; each handler checks it for null, so taps are ignored until
     * setOnOrderStatusClickListener is called.
     */
    private OnOrderStatusClickListener onOrderStatusClickListener;
    /**
     * Read at tap time by buttons two and three. On button two, 2 requests a refund and 3 or 4
     * opens logistics. On button three, 3 confirms receipt and 4 deletes the order. Any other
     * value makes those taps do nothing.
     */
    private int fragmentIndex;

    public GoodOrderListItemAdapter(List<ShopDateMessage> data, int index) {
        super(R.layout.include_good_list_item_view, data);
        this.fragmentIndex = index;
    }

    /**
     * The click handlers read the field when tapped, so a new value already applies to rows that
     * are showing; notifyDataSetChanged also redraws every row.
     */
    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
        notifyDataSetChanged();
    }

    public void setOnOrderStatusClickListener(OnOrderStatusClickListener onOrderStatusClickListener) {
        this.onOrderStatusClickListener = onOrderStatusClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDateMessage item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        helper.setText(R.id.tv_order_number, DateHelpUtils.getStrTime(item.getCreate_time()))
                .setText(R.id.tv_total_good_number, mContext.getString(R.string.Total_number_of_goods, String.valueOf(item.getSum_pay_num())))
                .setText(R.id.tv_total_order_good_money, mContext.getString(R.string.the_total_money, item.getSum_pay_money()));

        // A new nested adapter and layout manager are made on each bind, so the goods list and the
        // click listener set on it below always belong to the order being bound.
        ShopListMessageAdapter shopListMessageAdapter = new ShopListMessageAdapter(item.getList());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopListMessageAdapter);
        // Captured for button two's logistics handler, which reads the express company id and
        // number from it at tap time.
        OrderAddressBean addressBean = item.getAddress();



        int status = item.getStatus();

        // Statuses 0 to 5 each set the label and buttons; any other value changes none of them, so
        // a recycled row keeps what its last bind set. In this BaseViewHolder, setGone with true
        // shows a view and with false makes it GONE.
        switch (status) {
            case 0: //待支付
                helper.setText(R.id.tv_order_status, mContext.getString(R.string.To_be_paid))
                        .setText(R.id.tv_order_status_one,mContext.getString(R.string.Cancel_the_order))
                        .setText(R.id.tv_order_status_two,mContext.getString(R.string.Contact_customer_service))
                        .setText(R.id.tv_order_status_three, mContext.getString(R.string.Immediate_payment))
                        .setGone(R.id.tv_order_status_two, true)
                        .setGone(R.id.tv_order_status_three, true);

                break;
            case 1: //已支付
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.To_send_the_goods));
                // Only the first good's refund applications are read, so this branch needs the
                // order's goods list to hold at least one entry.
                List<ApplyRefundDate> applyList= item.getList().get(0).getApply();
                // With no application yet, button two is shown as the refund request and button
                // three is hidden. Once an application exists both are hidden, leaving only the
                // contact button.
                if (applyList==null || applyList.isEmpty()){
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Contact_customer_service))
                            .setGone(R.id.tv_order_status_two, true)
                            .setText(R.id.tv_order_status_two, mContext.getString(R.string.To_apply_for_refund))
                            .setGone(R.id.tv_order_status_three, false);
                }else{
                    helper.setText(R.id.tv_order_status_one, mContext.getString(R.string.Contact_customer_service))
                            .setGone(R.id.tv_order_status_two, false)
                            .setGone(R.id.tv_order_status_three, false);
                }
                break;
            // All three buttons are shown: contact customer service, check logistics and confirm
            // receipt.
            case 2:
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.For_the_goods))
                        .setText(R.id.tv_order_status_one,mContext.getString(R.string.Contact_customer_service))
                        .setText(R.id.tv_order_status_two, mContext.getString(R.string.Check_the_logistics))
                        .setText(R.id.tv_order_status_three, mContext.getString(R.string.Confirm_the_goods))
                        .setGone(R.id.tv_order_status_two, true)
                        .setGone(R.id.tv_order_status_three, true);

                break;

            // Only button one stays visible, labelled to check logistics.
            case 3:
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.The_deal))
                        .setText(R.id.tv_order_status_one,mContext.getString(R.string.Check_the_logistics))
                        .setGone(R.id.tv_order_status_two, false)
                        .setGone(R.id.tv_order_status_three, false);
                break;

            case 4:
                // fail_status picks the label: 1, 2 and 3 have their own texts, and any other
                // value leaves the label from this row's last bind. After that, every fail case
                // offers only the delete button.
                int fail_status = item.getFail_status();
                switch (fail_status) {
                    case 1:
                        helper.setText(R.id.tv_order_status, mContext.getString(R.string.To_be_paid));
                        break;
                    case 2:
                        helper.setText(R.id.tv_order_status, mContext.getString(R.string.Trading_closed));
                        break;
                    case 3:
                        helper.setText(R.id.tv_order_status, mContext.getString(R.string.Take_the_initiative_to_cancel));
                        break;
                    default:
                        break;

                }
                helper.setText(R.id.tv_order_status_one,mContext.getString(R.string.Delete_the_order))
                        .setGone(R.id.tv_order_status_two, false)
                        .setGone(R.id.tv_order_status_three, false);
                break;

            // Completed orders show delete on button one and check logistics on button two, with
            // button three hidden.
            case 5: //交易已完成
                helper.setText(R.id.tv_order_status,mContext.getString(R.string.The_deal))
                        .setText(R.id.tv_order_status_one,mContext.getString(R.string.Delete_the_order))
                        .setText(R.id.tv_order_status_two, mContext.getString(R.string.Check_the_logistics))
                        .setGone(R.id.tv_order_status_two, true)
                        .setGone(R.id.tv_order_status_three, false);
                break;

            default:
                break;
        }


        // A tap on any good in the nested list reports the whole order's pay_no and shop_order;
        // the tapped position is not used.
        shopListMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onOrderStatusClickListener != null) {
                    onOrderStatusClickListener.onGoodItemClick(item.getPay_no(),item.getShop_order());
                }
            }
        });

        // Labelled as delete order (status 4 and 5), this button deletes the order; otherwise it
        // reports the first good of the order, read when clicked.
        helper.getView(R.id.tv_order_status_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getStatus() == 4 || item.getStatus() == 5) {
                    if (onOrderStatusClickListener != null) {
                        onOrderStatusClickListener.onDeleteOrder(item.getPay_no(),item.getShop_order());
                    }
                    return;
                }
                // An order with no goods reports four empty strings, which also keeps the get(0)
                // calls below from running on an empty list.
                if (item.getList().isEmpty()) {
                    if (onOrderStatusClickListener != null) {
                        onOrderStatusClickListener.onContactCustomerService("","","","");
                    }
                    return;
                }
                // Only the first good of the order is reported; its id and price are turned into
                // text with String.valueOf.
                String goodId = String.valueOf(item.getList().get(0).getItem().getId());
                String goodName = item.getList().get(0).getItem().getName();
                String goodPrice = String.valueOf(item.getList().get(0).getItem().getPrice());
                String goodPhoto = item.getList().get(0).getItem().getSmallimage();
                if (onOrderStatusClickListener != null) {
                    onOrderStatusClickListener.onContactCustomerService(goodId,goodName,goodPrice,goodPhoto);
                }
            }
        });

        // Button two's action comes from fragmentIndex. Value 2 requests a refund for shop_order,
        // 3 and 4 send the express company id and number from the address captured at bind, and
        // any other value does nothing.
        helper.getView(R.id.tv_order_status_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (fragmentIndex) {
                    case 2: //申请退款
                        if (onOrderStatusClickListener != null) {
                            onOrderStatusClickListener.onRequestGoodRefund(item.getShop_order());
                        }  
                        break;
                    case 3: //查看物流
                    case 4:
                        String expressCompanyId = String.valueOf(addressBean.getExpress_company_id());
                        String expressNumber = String.valueOf(addressBean.getExpress_number());
                        if (onOrderStatusClickListener != null) {
                            onOrderStatusClickListener.onViewLogistics(expressCompanyId,expressNumber);
                        }
                        break;
                }
            }
        });

        // Button three's action also comes from fragmentIndex: 3 confirms receipt, 4 deletes the
        // order, and any other value does nothing.
        helper.getView(R.id.tv_order_status_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (fragmentIndex) {
                    case 3: //确认收货
                        if (onOrderStatusClickListener != null) {
                            onOrderStatusClickListener.onConfirmReceipt(item.getPay_no(),item.getShop_order());
                        }
                        break;
                    case 4: //删除订单
                        if (onOrderStatusClickListener != null) {
                            onOrderStatusClickListener.onDeleteOrder(item.getPay_no(),item.getShop_order());
                        }
                        break;
                }
            }
        });
    }


}
