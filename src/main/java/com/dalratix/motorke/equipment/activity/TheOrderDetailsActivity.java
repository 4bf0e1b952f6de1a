/*
 * Shows one shop order's details and runs the actions allowed in its current state: cancel, pay,
 * refund, confirm receipt, view logistics, delete and review. Each onResume and pull-to-refresh
 * calls getOrderDetails; its response goes to setDetailsDataToViews, which copies the order
 * numbers, amounts, times and logistics data into fields, fills the address views and then calls
 * setDateToTopViewOfStatus. That method picks a header style, the visible info rows and the bottom
 * buttons for the status. The activity handles both callback interfaces itself, so clicks from the
 * bottom buttons and from the adapter rows come back here. Actions that change the order are
 * confirmed in a dialog and posted as a JSON "method" map; afterwards the page either reloads or
 * closes.
 */
package com.dalratix.motorke.equipment.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.alipay.OnAliPayCallBackListener;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.PaymentUtils;
import com.dalratix.motorke.common.utils.PhoneUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.equipment.adapter.TheOrderDetailsAdapter;
import com.dalratix.motorke.equipment.callback.OnAfterSaleStatusListener;
import com.dalratix.motorke.equipment.callback.OnOrderStatusClickListener;
import com.dalratix.motorke.equipment.callback.OnPayResultListener;
import com.dalratix.motorke.equipment.callback.OnRefundGoodOrMoneyClickListener;
import com.dalratix.motorke.equipment.dialog.ApplyForAfterSalesDialog;
import com.dalratix.motorke.equipment.dialog.PaymentDialogFragment;
import com.dalratix.motorke.equipment.model.OrderAddressBean;
import com.dalratix.motorke.equipment.model.OrderDetailsMessage;
import com.dalratix.motorke.equipment.model.OrderPayInfo;
import com.dalratix.motorke.equipment.model.ShopDateMessage;
import com.dalratix.motorke.equipment.model.ShopItemMessage;
import com.dalratix.motorke.wxapi.WeiXinPayUtils;
import com.dalratix.motorke.wxapi.WxPayReqInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:订单详情
 */
public class TheOrderDetailsActivity extends BaseLibActivity implements OnAfterSaleStatusListener, OnOrderStatusClickListener {

    @BindView(R.id.ll_order_status_background_layout)
    LinearLayout llOrderStatusBackgroundLayout;
    @BindView(R.id.tv_status_name)
    TextView tvStatusName;
    @BindView(R.id.tv_status_description)
    TextView tvStatusDescription;
    @BindView(R.id.tv_Amount_of_real_pay_money)
    TextView tvAmountOfRealPayMoney;
    @BindView(R.id.tv_Shipping_address)
    TextView tvShippingAddress;
    @BindView(R.id.tv_The_consignee_name)
    TextView tvTheConsigneeName;
    @BindView(R.id.tv_tv_The_consignee_phone_number)
    TextView tvTvTheConsigneePhoneNumber;
    @BindView(R.id.tv_Alipay_transaction_number)
    TextView tvAlipayTransactionNumber;
    @BindView(R.id.tv_Creation_time)
    TextView tvCreationTime;
    @BindView(R.id.tv_Time_of_payment)
    TextView tvTimeOfPayment;
    @BindView(R.id.tv_The_delivery_time)
    TextView tvTheDeliveryTime;
    @BindView(R.id.tv_Clinch_deal_the_time)
    TextView tvClinchDealTheTime;
    @BindView(R.id.rl_that_order_number)
    RelativeLayout rlThatOrderNumber;
    @BindView(R.id.tv_The_order_no)
    TextView tvTheOrderNo;
    @BindView(R.id.tv_copy_The_order_no)
    RadiusTextView tvCopyTheOrderNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_status_one)
    RadiusTextView tvOrderStatusOne;
    @BindView(R.id.tv_order_status_two)
    RadiusTextView tvOrderStatusTwo;
    @BindView(R.id.tv_order_status_three)
    RadiusTextView tvOrderStatusThree;
    @BindView(R.id.ll_bottom_status_layout)
    LinearLayout llBottomStatusLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    //总的支付单号
    private String payNumber;
    // 订单详情返回的支付单号
    private String payOrderNumber;
    // 总的实际支付金额
    private String payOrderMoney;
    // 该店铺选择订单的实际支付金额
    private String payOrderMoneyTwo;
    // 该店铺选择的订单号
    private String shopOrderNumber;
    // 阿里或微信交易单号
    private String aliPayOrderNumber;
    // 总的订单创建时间
    private long orderCreatetime;
    //支付后的订单回调时间
    private long payCallBackTime;
    // 订单完成时间
    private long completeTime;
    //该店铺的相关商品信息
    private List<ShopItemMessage> goodDateListOfShop;
    // 某个商品上架订单时的店铺商品单号
    private String itemOrder;
    // 几类商品本次购买的数量之和
    private String itemNumber;
    // 传入的店铺订单号
    private String shopOrder;
    private String balanceMoney;
    // 揽件的时间
    private long theDeliveryTime;
    // 涉及物流的快递名称ID
    private String expressCompanyId;
    // 涉及的物流单号信息
    private String expressNumber;
    /**
     * Built in initData over shopDateMessageList; setDetailsDataToViews later swaps in the
     * server's shop list through setNewData, so initData must have run before the first response
     * arrives.
     */
    private TheOrderDetailsAdapter theOrderDetailsAdapter;
    // 订单支付方式
    private int theOrderOfPayType;

    /**
     * The bottom-button lambdas call through this field when clicked; initView points it at this
     * activity, and it must be set before any button is tapped or the click dereferences null.
     */
    private OnOrderStatusClickListener onOrderStatusClickListener;


    // 订单整体状态
    private int thatOrderStatus;
    // 订单详情数据类
    private OrderDetailsMessage orderDetailsMessage;
    /**
     * Starts empty so the adapter always has a list; each successful load replaces the reference
     * with the list from the response rather than filling this one.
     */
    private List<ShopDateMessage> shopDateMessageList = new ArrayList<>();

    /**
     * The extra keys "pay_no" and "shop_order" must match the keys initView reads; both values are
     * sent unchanged in the details request.
     */
    public static void start(Context context, String payNumber, String shopOrder) {
        Intent starter = new Intent(context, TheOrderDetailsActivity.class);
        starter.putExtra("pay_no", payNumber);
        starter.putExtra("shop_order", shopOrder);
        context.startActivity(starter);
    }

    public void setOnOrderStatusClickListener(OnOrderStatusClickListener onOrderStatusClickListener) {
        this.onOrderStatusClickListener = onOrderStatusClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_the_order_details;
    }

    @Override
    public void initView() {
        // A missing extra yields null here, and that null is passed straight into the details
        // request.
        payNumber = getIntent().getStringExtra("pay_no");
        shopOrder = getIntent().getStringExtra("shop_order");
        // The button bar stays hidden until a status branch that shows it has run.
        llBottomStatusLayout.setVisibility(View.GONE);

        // Button clicks are routed through the listener field rather than calling the handlers
        // directly; here the field points back at this activity.
        setOnOrderStatusClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right after the request starts, not when it finishes; the
                // load dialog shown by getOrderDetails covers the wait instead.
                getOrderDetails();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        theOrderDetailsAdapter = new TheOrderDetailsAdapter(shopDateMessageList);
        // Adapter setup happens here and not in initView because setDetailsDataToViews expects the
        // adapter to exist when it hands over new data.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(theOrderDetailsAdapter);
        theOrderDetailsAdapter.setOnAfterSaleStatusListener(this);
        // Nested scrolling is off, so the list does not dispatch its scroll gestures as nested
        // scrolls to the surrounding layout.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once at creation makes the page reload whenever it returns to
        // the foreground, for example after a refund, review or logistics screen closes.
        getOrderDetails();
    }

    private void getOrderDetails() {
        showLoadDialog();
        // Sends the pay number and shop order from the launching intent; the load dialog is shown
        // before the call and dismissed in both callbacks.
        HttpRequest.getOrderDetailsMessage(this, payNumber, shopOrder, new HttpCallBack<OrderDetailsMessage>() {
            @Override
            public void onSuccess(OrderDetailsMessage orderDetailsMessage) {
                dismissLoadDialog();
                // A null body only closes the dialog, so the page keeps the data from the previous
                // load.
                if (orderDetailsMessage != null) {
                    // 设置订单界面数据
                    setDetailsDataToViews(orderDetailsMessage);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Stores the response in fields that the status views and button lambdas read later, then
     * draws the header; the fields must be set before setDateToTopViewOfStatus because that method
     * and setOrderPaymentStatusToView read them, not the response.
     */
    private void setDetailsDataToViews(OrderDetailsMessage orderDetailsMessage) {
        if (orderDetailsMessage != null) {
            // This order-level status is only a fallback; when the response has at least one shop
            // it is replaced by the first shop's status below.
            thatOrderStatus = orderDetailsMessage.getStatus();
            this.orderDetailsMessage = orderDetailsMessage;

            // 该订单的创建时间
            orderCreatetime = orderDetailsMessage.getCreatetime();
            // 该订单的总的支付单号
            payOrderNumber = orderDetailsMessage.getPay_no();
            // 该订单的总的支付金额
            payOrderMoney = orderDetailsMessage.getSum_pay_money();

            // Only the first shop is read for numbers, amounts and items; the adapter still
            // receives the whole list.
            List<ShopDateMessage> shopItemMessage = orderDetailsMessage.getShop();
            if (shopItemMessage != null && !shopItemMessage.isEmpty()) {
                // The header and buttons follow the first shop's status, not the combined order's,
                // whenever a shop is present.
                thatOrderStatus = shopItemMessage.get(0).getStatus();
                shopDateMessageList = shopItemMessage;
                theOrderDetailsAdapter.setNewData(shopDateMessageList);

                // 不同店铺内不同的商品单号
                shopOrderNumber = shopItemMessage.get(0).getShop_order();
                //该店铺的需要支付的金额
                payOrderMoneyTwo = shopItemMessage.get(0).getSum_pay_money();
                //该店铺的相关商品信息
                goodDateListOfShop = shopItemMessage.get(0).getList();
                // Completion time feeds the deal-time row that the status branches for 3 and 5
                // show.
                completeTime = shopItemMessage.get(0).getCompletetime();
                // Appending "" turns the numeric total quantity into a string.
                itemNumber = shopItemMessage.get(0).getSum_pay_num() + "";

                // With exactly one item, itemOrder takes that item's order number; with two or
                // more it becomes "0"; with a null or empty list it keeps the value from the
                // previous load.
                if (goodDateListOfShop != null && goodDateListOfShop.size() > 0) {
                    // 多个商品时 itemOrder 记为 "0"
                    if (goodDateListOfShop.size() > 1) {
                        itemOrder = "0";
                    } else {
                        itemOrder = goodDateListOfShop.get(0).getItem_order();
                    }
                }
            }

            // A null address leaves the consignee views, delivery time and express fields as they
            // were from the previous load.
            OrderAddressBean shopAddressBean = orderDetailsMessage.getAddress();
            if (shopAddressBean != null) {
                tvTheConsigneeName.setText(mContext.getString(R.string.The_consignee_three, shopAddressBean.getConsignee_name()));
                // The consignee's mobile number passes through PhoneUtils.mobilNumber before it is
                // shown.
                tvTvTheConsigneePhoneNumber.setText(PhoneUtils.mobilNumber(shopAddressBean.getConsignee_mobile()));
                tvShippingAddress.setText(mContext.getString(R.string.Shipping_address_Text, shopAddressBean.getConsignee_address()));

                // 揽件的时间
                theDeliveryTime = shopAddressBean.getDeliverytime();
                // 涉及物流的快递名称ID
                expressCompanyId = String.valueOf(shopAddressBean.getExpress_company_id());
                //涉及的物流单号信息
                expressNumber = shopAddressBean.getExpress_number();
            }

            OrderPayInfo orderPayInfo = orderDetailsMessage.getPay_info();
            // The pay-info reference is stored even when null, but the three fields below are
            // updated only when it is present.
            this.orderPayInfo = orderPayInfo;
            if (orderPayInfo != null) {
                aliPayOrderNumber = orderPayInfo.getPay_no();
                payCallBackTime = orderPayInfo.getCallbacktime();
                // The source value chooses the transaction-number label in
                // setOrderPaymentStatusToView: 3 uses the Alipay text and 4 uses the WeChat text.
                theOrderOfPayType = orderPayInfo.getSource();
            }
            // Draws the header only after every field above has been set, because the branches and
            // the button lambdas read those fields.
            setDateToTopViewOfStatus(thatOrderStatus);
        }

    }

    /**
     * Holds the last pay info from the response; it is assigned on every load, including null.
     */
    private OrderPayInfo orderPayInfo;

    /**
     * Each status case sets the header background, title, description and amount, chooses the info
     * rows through six flags, and sets the labels and listeners of up to three bottom buttons.
     * Statuses outside -1 to 5 leave every view as it was. The lambdas read fields when they are
     * clicked, so a later reload changes what an existing listener sends.
     */
    private void setDateToTopViewOfStatus(int orderStatus) {
        switch (orderStatus) {
            // 已关闭
            case -1:
                // The closed state hides both header texts and shows the shop amount; the bottom
                // bar's visibility is left unchanged.
                llOrderStatusBackgroundLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_order_state_close_bj));
                tvStatusName.setVisibility(View.GONE);
                tvStatusDescription.setVisibility(View.GONE);
                tvAmountOfRealPayMoney.setText(mContext.getString(R.string.the_total_money, payOrderMoneyTwo));
                setOrderPaymentStatusToView(true, false, true,
                        true, false, false);
                break;
            // 待支付
            case 0:
                llOrderStatusBackgroundLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_order_status_waiting_bj));
                tvStatusName.setText(mContext.getString(R.string.Waiting_for_payment));
                // createtime is in seconds: adding 1800 seconds and multiplying by 1000 gives the
                // close deadline in milliseconds. For example, createtime 1000 gives 2,800,000 ms;
                // at a current time of 2,000,000 ms, 800,000 ms remain to be formatted.
                long PaymentTime = (orderCreatetime + 1800) * 1000;
                long theTime = PaymentTime - System.currentTimeMillis();
                String endPayTime = DateHelpUtils.getDurationInString(theTime);
                tvStatusDescription.setText("剩余" + endPayTime + "自动关闭");
                // Only the unpaid state shows the order-wide total payOrderMoney; every other
                // state shows the first shop's amount payOrderMoneyTwo.
                tvAmountOfRealPayMoney.setText(mContext.getString(R.string.the_total_money, payOrderMoney));
                setOrderPaymentStatusToView(false, false, true,
                        false, false, false);
                // All three buttons get labels and listeners: customer service, cancel with pay
                // and shop numbers, and pay with the pay number and total amount.
                llBottomStatusLayout.setVisibility(View.VISIBLE);
                tvOrderStatusOne.setText(mContext.getString(R.string.Contact_customer_service));
                tvOrderStatusTwo.setText(mContext.getString(R.string.Cancel_the_order));
                tvOrderStatusThree.setText(mContext.getString(R.string.Immediate_payment));

                // 联系客服
                tvOrderStatusOne.setOnClickListener(view ->
                        onOrderStatusClickListener.onContactCustomerService("",
                                "", "", ""));

                // 取消订单
                tvOrderStatusTwo.setOnClickListener(view -> onOrderStatusClickListener.onCancelOrder(payOrderNumber, shopOrderNumber));

                // 立即支付
                tvOrderStatusThree.setOnClickListener(view -> onOrderStatusClickListener.onPayImmediately(payOrderNumber, payOrderMoney));
                break;
            // 待发货
            case 1:
                llOrderStatusBackgroundLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_order_status_waiting_bj));
                tvStatusName.setText(mContext.getString(R.string.Waiting_for_the_seller_to_deliver_the_goods));
                tvStatusDescription.setVisibility(View.GONE);
                tvAmountOfRealPayMoney.setText(mContext.getString(R.string.the_total_money, payOrderMoneyTwo));
                setOrderPaymentStatusToView(true, true, true,
                        true, false, false);
                // While the order waits to ship, button one is customer service, button three is
                // hidden and button two appears only for a refund.
                llBottomStatusLayout.setVisibility(View.VISIBLE);
                tvOrderStatusOne.setText(mContext.getString(R.string.Contact_customer_service));
                tvOrderStatusThree.setVisibility(View.GONE);
                // 退款申请处理
                if (goodDateListOfShop != null && goodDateListOfShop.size() > 0) {
                    // Each item overwrites button two's visibility, so the final state comes from
                    // the last item in the list: shown when that item's apply value is null or
                    // empty, hidden otherwise.
                    for (int i = 0; i < goodDateListOfShop.size(); i++) {
                        if (goodDateListOfShop.get(i).getApply() == null || goodDateListOfShop.get(i).getApply().isEmpty()) {
                            tvOrderStatusTwo.setVisibility(View.VISIBLE);
                            tvOrderStatusTwo.setText(mContext.getString(R.string.To_apply_for_refund));
                        } else {
                            tvOrderStatusTwo.setVisibility(View.GONE);
                        }
                    }
                }
                // 联系客服
                tvOrderStatusOne.setOnClickListener(view -> onOrderStatusClickListener.onContactCustomerService("",
                        "", "", ""));

                // 申请退款
                tvOrderStatusTwo.setOnClickListener(view -> onOrderStatusClickListener.onRequestGoodRefund(shopOrderNumber));
                break;
            // 待收货
            case 2:
                llOrderStatusBackgroundLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_order_status_waiting_bj));
                tvStatusName.setText(mContext.getString(R.string.Wait_for_the_seller_to_receive_the_goods));
                // Delivery time is also in seconds; 864000 seconds is ten days. A delivery time of
                // 5000 gives a deadline of 869,000,000 ms, and the current time is subtracted from
                // it for the auto-confirm countdown.
                long theGoodsTime = (theDeliveryTime + 864000) * 1000;
                long currentTime = System.currentTimeMillis();
                long theCountdownTime = theGoodsTime - currentTime;
                String textTime = DateHelpUtils.getDurationInString(theCountdownTime);
                tvStatusDescription.setVisibility(View.VISIBLE);
                tvStatusDescription.setText("剩余" + textTime + "自动确认收货");

                tvAmountOfRealPayMoney.setText(mContext.getString(R.string.the_total_money, payOrderMoneyTwo));
                setOrderPaymentStatusToView(true, true, true,
                        true, true, false);
                llBottomStatusLayout.setVisibility(View.VISIBLE);
                tvOrderStatusOne.setText(mContext.getString(R.string.Contact_customer_service));
                // Buttons two and three are made visible again here because the state for status 1
                // or 3 may have hidden them on an earlier load.
                tvOrderStatusTwo.setText(mContext.getString(R.string.Check_the_logistics));
                tvOrderStatusThree.setText(mContext.getString(R.string.Confirm_the_goods));
                tvOrderStatusTwo.setVisibility(View.VISIBLE);
                tvOrderStatusThree.setVisibility(View.VISIBLE);

                // 联系客服
                tvOrderStatusOne.setOnClickListener(view -> onOrderStatusClickListener.onContactCustomerService("", "", "", ""));
                // 查看物流
                tvOrderStatusTwo.setOnClickListener(view -> onOrderStatusClickListener.onViewLogistics(expressCompanyId, expressNumber));
                // 确认收货
                tvOrderStatusThree.setOnClickListener(view -> onOrderStatusClickListener.onConfirmReceipt(payOrderNumber, shopOrderNumber));
                break;
            // 完成
            case 3:
                // The completed state shows every info row, including the deal time, and keeps
                // only one button, which opens logistics.
                llOrderStatusBackgroundLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_order_status_success_bj));
                tvStatusName.setText(mContext.getString(R.string.A_successful_deal));
                tvStatusDescription.setVisibility(View.GONE);
                tvAmountOfRealPayMoney.setText(mContext.getString(R.string.the_total_money, payOrderMoneyTwo));
                setOrderPaymentStatusToView(true, true, true,
                        true, true, true);
                llBottomStatusLayout.setVisibility(View.VISIBLE);
                tvOrderStatusOne.setText(mContext.getString(R.string.Check_the_logistics));
                tvOrderStatusTwo.setVisibility(View.GONE);
                tvOrderStatusThree.setVisibility(View.GONE);

                // 查看物流
                tvOrderStatusOne.setOnClickListener(view -> onOrderStatusClickListener.onViewLogistics(expressCompanyId, expressNumber));
                break;
            // 关闭
            case 4:
                llOrderStatusBackgroundLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_order_state_close_bj));
                tvStatusName.setText(mContext.getString(R.string.Trading_closed));
                tvAmountOfRealPayMoney.setText(mContext.getString(R.string.the_total_money, payOrderMoneyTwo));
                // The close reason comes from the order-level message, not from the first shop.
                int fail_status = orderDetailsMessage.getFail_status();
                // The close reasons show different rows: timeout (1) and user cancel (3) hide the
                // transaction number and pay time and show a reason text; 2 shows more rows and
                // hides the description. Any other value leaves the rows and description from
                // before.
                switch (fail_status) {
                    // 超时关闭
                    case 1:
                        setOrderPaymentStatusToView(true, false, true,
                                false, false, false);
                        tvStatusDescription.setVisibility(View.VISIBLE);
                        tvStatusDescription.setText(mContext.getString(R.string.Timeout_closure));
                        break;
                    // 交易关闭
                    case 2:
                        setOrderPaymentStatusToView(true, true, true,
                                true, true, false);
                        tvStatusDescription.setVisibility(View.GONE);
                        break;
                    // 主动取消
                    case 3:
                        setOrderPaymentStatusToView(true, false, true,
                                false, false, false);
                        tvStatusDescription.setVisibility(View.VISIBLE);
                        tvStatusDescription.setText(mContext.getString(R.string.Take_the_initiative_to_cancel));
                        break;
                }

                // Every closed variant offers only delete, which sends both the pay number and the
                // shop order number.
                llBottomStatusLayout.setVisibility(View.VISIBLE);
                tvOrderStatusOne.setText(mContext.getString(R.string.Delete_the_order));
                tvOrderStatusTwo.setVisibility(View.GONE);
                tvOrderStatusThree.setVisibility(View.GONE);

                // 删除订单
                tvOrderStatusOne.setOnClickListener(view -> onOrderStatusClickListener.onDeleteOrder(payOrderNumber, shopOrderNumber));
                break;
            // 完成并评价
            case 5:
                // The reviewed state shows the same rows as the completed one and offers delete,
                // logistics and review; review passes an empty good id with the shop order number.
                llOrderStatusBackgroundLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ic_order_status_success_bj));
                tvStatusName.setText(mContext.getString(R.string.A_successful_deal));
                tvStatusDescription.setVisibility(View.GONE);
                tvAmountOfRealPayMoney.setText(mContext.getString(R.string.the_total_money, payOrderMoneyTwo));
                setOrderPaymentStatusToView(true, true, true,
                        true, true, true);
                llBottomStatusLayout.setVisibility(View.VISIBLE);
                tvOrderStatusOne.setText(mContext.getString(R.string.Delete_the_order));
                tvOrderStatusTwo.setText(mContext.getString(R.string.Check_the_logistics));
                tvOrderStatusThree.setText(mContext.getString(R.string.Evaluation_order));
                tvOrderStatusTwo.setVisibility(View.VISIBLE);
                tvOrderStatusThree.setVisibility(View.VISIBLE);
                // 删除订单
                tvOrderStatusOne.setOnClickListener(view -> onOrderStatusClickListener.onDeleteOrder(payOrderNumber, shopOrderNumber));
                // 查看物流
                tvOrderStatusTwo.setOnClickListener(view -> {
                    onOrderStatusClickListener.onViewLogistics(expressCompanyId, expressNumber);
                });
                // 评价订单
                tvOrderStatusThree.setOnClickListener(view -> onOrderStatusClickListener.onEvaluationOrder("", shopOrderNumber));
                break;
        }

    }

    /**
     * Each flag shows or hides one info row, filling its text from fields when shown. Going by the
     * code, the fifth flag drives the delivery-time row and the sixth drives the deal-time row,
     * whatever the parameter names say.
     */
    private void setOrderPaymentStatusToView(boolean isShowOrderNumberLayout, boolean isShowTheOrderPayNumber,
                                             boolean isShowCreateTime, boolean isShowPayTime,
                                             boolean isShowTimeOfPayment, boolean isShowTheDeliveryTime) {
        if (isShowOrderNumberLayout) {
            rlThatOrderNumber.setVisibility(View.VISIBLE);
            tvTheOrderNo.setVisibility(View.VISIBLE);
            // The number shown and copied is the shop order number, not the pay number.
            tvTheOrderNo.setText(mContext.getString(R.string.The_order_no, shopOrderNumber));
        } else {
            rlThatOrderNumber.setVisibility(View.GONE);
            tvTheOrderNo.setVisibility(View.GONE);
        }
        if (isShowTheOrderPayNumber) {
            tvAlipayTransactionNumber.setVisibility(View.VISIBLE);
            // Sources other than 3 or 4 show the row with whatever text it held before.
            switch (theOrderOfPayType) {
                case 3:
                    tvAlipayTransactionNumber.setText(mContext.getString(R.string.Alipay_transaction_number, aliPayOrderNumber));
                    break;
                case 4:
                    tvAlipayTransactionNumber.setText(mContext.getString(R.string.wecahat_transaction_number, aliPayOrderNumber));
                    break;
            }
        } else {
            tvAlipayTransactionNumber.setVisibility(View.GONE);
        }
        if (isShowCreateTime) {
            tvCreationTime.setVisibility(View.VISIBLE);
            // Reads the creation time from orderDetailsMessage rather than the orderCreatetime
            // field, so orderDetailsMessage must already be stored, as setDetailsDataToViews does
            // before calling this method.
            tvCreationTime.setText(mContext.getString(R.string.Creation_time, DateHelpUtils.getStrTime(orderDetailsMessage.getCreatetime())));
        } else {
            tvCreationTime.setVisibility(View.GONE);
        }
        if (isShowPayTime) {
            tvTimeOfPayment.setVisibility(View.VISIBLE);
            tvTimeOfPayment.setText(mContext.getString(R.string.Time_of_payment, DateHelpUtils.getStrTime(payCallBackTime)));
        } else {
            tvTimeOfPayment.setVisibility(View.GONE);
        }
        if (isShowTimeOfPayment) {
            // A delivery time of zero or less hides the row even when its flag asks to show it.
            if (theDeliveryTime > 0) {
                tvTheDeliveryTime.setVisibility(View.VISIBLE);
                tvTheDeliveryTime.setText(mContext.getString(R.string.The_delivery_time, DateHelpUtils.getStrTime(theDeliveryTime)));
            } else {
                tvTheDeliveryTime.setVisibility(View.GONE);
            }
        } else {
            tvTheDeliveryTime.setVisibility(View.GONE);
        }

        if (isShowTheDeliveryTime) {
            tvClinchDealTheTime.setVisibility(View.VISIBLE);
            tvClinchDealTheTime.setText(mContext.getString(R.string.Clinch_deal_the_time, DateHelpUtils.getStrTime(completeTime)));
        } else {
            tvClinchDealTheTime.setVisibility(View.GONE);
        }
    }

    /**
     * Only the copy button is bound through ButterKnife; the bottom buttons get their listeners in
     * code, per status.
     */
    @OnClick({R.id.tv_copy_The_order_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 复制订单号
            case R.id.tv_copy_The_order_no:
                ClipboardManager clipboardManager = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the shop order number on the clipboard with the label "text/plain", then
                // shows a toast.
                ClipData clipData = ClipData.newPlainText("text/plain", shopOrderNumber);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showLong(mContext.getString(R.string.Copy_success));
                break;
        }
    }

    @Override
    public void onRequestRefundOfToBeDelivered(String shopOrderNumber) {
        // Opens the refund screen with the shop order and the fixed arguments "0" and 0, the same
        // call as onRequestGoodRefund.
        RefundApplicationActivity.start(mContext, shopOrderNumber, "0", 0);
    }

    @Override
    public void onRefundDetailsOfToBeDelivered(String applyRefundOrder) {
        TheGoodDetailsRefundActivity.start(mContext, applyRefundOrder);
    }

    /**
     * The parameters shadow the fields of the same names, so the values from the adapter row are
     * used, not the values from the last load. The listener is attached after show and picks one
     * of two codes for ReturnTheGoodActivity.
     */
    @Override
    public void onApplyForAfterSales(String shopOrder, String itemOrder, String itemNumber) {
        ApplyForAfterSalesDialog applyForAfterSalesDialog = new ApplyForAfterSalesDialog();
        applyForAfterSalesDialog.show(getSupportFragmentManager(), "apply");
        applyForAfterSalesDialog.setOnRefundGoodOrMoneyClickListener(new OnRefundGoodOrMoneyClickListener() {
            @Override
            public void onRefundGoodClick() {
                // The goods-return choice passes 24; the money-only choice below passes 25.
                ReturnTheGoodActivity.start(mContext, 24, shopOrder, itemOrder, itemNumber);
            }

            @Override
            public void onRefundMoneyClick() {
                ReturnTheGoodActivity.start(mContext, 25, shopOrder, itemOrder, itemNumber);
            }
        });
    }

    @Override
    public void onRefundDetailsOfToBeReceived(String applyRefundOrder) {
        // Refund details for an order waiting for receipt pass 25; the return-goods details below
        // pass 24.
        ReturnTheGoodDetailsActivity.start(mContext, 25, applyRefundOrder);
    }

    @Override
    public void onRefundGoodDetailsOfToBeReceived(String applyRefundOrder) {
        // 退货退款详情申请
        ReturnTheGoodDetailsActivity.start(mContext, 24, applyRefundOrder);
    }

    @Override
    public void onGoodItemClick(String payOrderNumber, String shopOrderNumber) {

    }

    @Override
    public void onCancelOrder(String payOrderNumber, String shopOrderNumber) {
        // Type 1 makes cancelOrDeleteOrder send the cancel method with only the pay number.
        String title = mContext.getString(R.string.Are_you_sure_you_want_to_cancel_the_order);
        showDialogOfOrderStatus(title, payOrderNumber, shopOrderNumber, 1);
    }

    /**
     * Opens the payment sheet; the actual request is sent only after the user picks a pay type in
     * the dialog.
     */
    @Override
    public void onPayImmediately(String payOrderNumber, String payMoney) {
        // 立即支付
        showPaymentDialog(payOrderNumber, payMoney);
    }

    @Override
    public void onContactCustomerService(String goodId, String goodName, String goodPrice, String goodPhoto) {
        // Only a toast is shown; the four arguments, which every caller here passes as empty
        // strings, are ignored.
        ToastUtils.showLong("联系客服");
    }

    @Override
    public void onRequestGoodRefund(String shopOrderNumber) {
        // 申请售后退款
        RefundApplicationActivity.start(mContext, shopOrderNumber, "0", 0);
    }

    @Override
    public void onViewLogistics(String expressCompanyId, String expressNumber) {
        // Receives the company id and express number stored by the last load; either may still be
        // null if the response had no address.
        LogisticsDetailsActivity.start(mContext, expressCompanyId, expressNumber);
    }

    @Override
    public void onConfirmReceipt(String payOrderNumber, String shopOrderNumber) {
        // 确认收货
        String title = mContext.getString(R.string.Have_you_confirmed_receipt_of_the_goods);
        // Type 2 is the one action after which the page reloads instead of closing.
        showDialogOfOrderStatus(title, payOrderNumber, shopOrderNumber, 2);
    }

    @Override
    public void onDeleteOrder(String payOrderNumber, String shopOrderNumber) {
        // 删除订单
        String title = mContext.getString(R.string.Are_you_sure_you_want_to_delete_the_order);
        // Type 3 sends both the pay and shop order numbers.
        showDialogOfOrderStatus(title, payOrderNumber, shopOrderNumber, 3);
    }

    @Override
    public void onEvaluationOrder(String goodId, String goodItemOrderNumber) {
        // Receives an empty good id from the status-5 button and the shop order number as the item
        // order.
        PostReviewActivity.start(mContext, goodId, goodItemOrderNumber);
    }

    private void showPaymentDialog(String payOrderNumber, String payMoney) {
        // The amount goes into the fragment through newInstance; the pay number stays in this
        // method's closure and is used when a type is chosen.
        PaymentDialogFragment paymentDialogFragment = PaymentDialogFragment.newInstance(payMoney);
        paymentDialogFragment.show(getSupportFragmentManager(), "pay");
        paymentDialogFragment.setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void chooseTypeToPay(int type) {
                // The type chosen in the dialog selects the payment branch and is also sent to the
                // server as the "type" value.
                selectPayTypeToPaymentOrder(payOrderNumber, payMoney, type);
            }

            @Override
            public void closePayDialog() {

            }
        });
    }

    /**
     * Builds one JSON request with the payment method name, pay number, amount and type; type 3
     * goes through the WeChat request and type 2 through the Alipay request. A successful client
     * payment reloads the details so the header moves out of the unpaid state.
     */
    private void selectPayTypeToPaymentOrder(String payOrderNumber, String payMoney, int payType) {
        Map<String, String> paymentOrderParam = new HashMap<>();
        paymentOrderParam.put("method", "api/payment/apply");
        paymentOrderParam.put("pay_no", payOrderNumber);
        paymentOrderParam.put("money", payMoney);
        paymentOrderParam.put("type", String.valueOf(payType));
        String param = GsonUtils.toJson(paymentOrderParam);
        showLoadDialog();
        // The load dialog is shown before the switch and is dismissed only in the callbacks of the
        // two handled types.
        switch (payType) {
            // 微信支付
            case 3:
                // The server returns the WeChat request info; a null result closes the dialog
                // without starting the client.
                HttpRequest.useWeChatPayment(this, param, new HttpCallBack<WxPayReqInfo>() {
                    @Override
                    public void onSuccess(WxPayReqInfo wxPayReqInfo) {
                        dismissLoadDialog();
                        if (wxPayReqInfo != null) {
                            PaymentUtils.userWeChatPaymentOrder(mContext, wxPayReqInfo, new WeiXinPayUtils.OnWxPayResultListener() {
                                @Override
                                public void onSuccess() {
                                    // Reloading here, rather than only in onResume, refreshes the
                                    // status as soon as the payment callback reports success.
                                    getOrderDetails();
                                    ToastUtils.showLong(mContext.getString(R.string.Pay_for_success));
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showLong(mContext.getString(R.string.Cancel_the_payment));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        dismissLoadDialog();
                        ToastUtils.showLong(errorMsg);
                    }
                });

                break;
            // 支付宝支付
            case 2:
                // The Alipay branch sends the user token together with the JSON and expects back
                // an order string for the Alipay client; an empty string closes the dialog and
                // does nothing more.
                HttpRequest.resultStringData(this, UserInfo.getUserToken(), param, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String message) {
                        dismissLoadDialog();
                        if (!TextUtils.isEmpty(message)) {
                            PaymentUtils.userAliPayPaymentOrder(mContext, message, new OnAliPayCallBackListener() {
                                @Override
                                public void onSuccess() {
                                    getOrderDetails();
                                    ToastUtils.showLong(mContext.getString(R.string.Pay_for_success));
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showLong(mContext.getString(R.string.Cancel_the_payment));
                                }

                                @Override
                                public void onFailed() {
                                    // Unlike the WeChat listener, the Alipay listener also reports
                                    // failure, which only shows a toast and does not reload.
                                    ToastUtils.showLong(mContext.getString(R.string.Payment_failed));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        dismissLoadDialog();
                        ToastUtils.showLong(errorMsg);
                    }
                });

                break;
        }
    }

    /**
     * The negative button does nothing more; the positive button sends the request selected by
     * type.
     */
    private void showDialogOfOrderStatus(String title, String payOrderNumber, String shopOrderNumber, int type) {
        new CenterHitMessageDialog(mContext, title, new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {

            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                // 执行对应的订单操作
                cancelOrDeleteOrder(payOrderNumber, shopOrderNumber, type);
            }
        }).show();

    }

    /**
     * The type decides both the method name and which numbers go into the request. Type 2 (confirm
     * receipt) reloads the page on success; cancel and delete close it through ActivityManager. A
     * type other than 1 to 3 still sends an empty map.
     */
    private void cancelOrDeleteOrder(String payOrderNumber, String shopOrderNumber, int requestType) {
        Map<String, String> cancelOrderParam = new HashMap<>();
        switch (requestType) {
            // 取消该订单
            case 1:
                cancelOrderParam.put("method", "api/trade_order/cancel");
                cancelOrderParam.put("pay_no", payOrderNumber);
                break;
            // 确认收货
            case 2:
                cancelOrderParam.put("method", "api/trade_order/delivery");
                cancelOrderParam.put("shop_order", shopOrderNumber);
                break;
            case 3:
                // 删除订单
                cancelOrderParam.put("method", "api/trade_order/del");
                cancelOrderParam.put("pay_no", payOrderNumber);
                cancelOrderParam.put("shop_order", shopOrderNumber);
                break;

        }

        String param = GsonUtils.toJson(cancelOrderParam);
        GsonUtils.LogTag(param);
        showLoadDialog();
        // Sends the request with the user token; the success path ignores the returned Boolean, so
        // any success callback counts as done.
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                // Only confirm receipt stays on the page, because cancel and delete remove this
                // order from view.
                if (requestType == 2) {
                    getOrderDetails();
                } else {
                    ActivityManager.getAppInstance().finishActivity();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });

    }
}
