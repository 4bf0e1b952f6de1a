/*
 * Shows one tab of the user's order list and handles the actions a user can take on an order. The
 * tab index given to newInstance picks one of three adapters in initData, and that index minus one
 * is the order type requested from the server. The list is requested again when the fragment is
 * shown, on pull to refresh, and after a payment or order action succeeds. setOrderDataToView
 * reshapes each reply for the active adapter: it groups shop entries into rows, passes orders
 * through unchanged, or flattens every shop entry into one list. Adapter callbacks open detail
 * screens, open a confirm dialog that posts a cancel, receipt or delete request, or open a payment
 * dialog whose server reply goes to the Alipay or WeChat payment helper.
 */
package com.dalratix.motorke.equipment.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.alipay.OnAliPayCallBackListener;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.PaymentUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.equipment.activity.LogisticsDetailsActivity;
import com.dalratix.motorke.equipment.activity.PostReviewActivity;
import com.dalratix.motorke.equipment.activity.RefundApplicationActivity;
import com.dalratix.motorke.equipment.activity.TheOrderDetailsActivity;
import com.dalratix.motorke.equipment.adapter.GoodListFragmentAdapter;
import com.dalratix.motorke.equipment.adapter.GoodOrderListFragmentAdapter;
import com.dalratix.motorke.equipment.adapter.GoodOrderListItemAdapter;
import com.dalratix.motorke.equipment.callback.OnOrderStatusClickListener;
import com.dalratix.motorke.equipment.callback.OnPayResultListener;
import com.dalratix.motorke.equipment.dialog.PaymentDialogFragment;
import com.dalratix.motorke.equipment.model.AllOrderListMessage;
import com.dalratix.motorke.equipment.model.OrderDateMessage;
import com.dalratix.motorke.equipment.model.ShopDateMessage;
import com.dalratix.motorke.wxapi.WeiXinPayUtils;
import com.dalratix.motorke.wxapi.WxPayReqInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListFragment extends BaseFragment implements OnOrderStatusClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Only one of the three adapters, chosen by mFragmentIndex in initData, is created; the other
     * two stay null.
     */
    private GoodListFragmentAdapter goodListFragmentAdapter;
    private GoodOrderListFragmentAdapter goodOrderListFragmentAdapter;
    /**
     * Tab index read from the "type" argument, or -1 when it is absent. Values 0 to 4 select an
     * adapter, and the value minus one is sent as the order type.
     */
    private int mFragmentIndex;
    /**
     * Backing list for the tab 0 adapter. Each inner list is one row of shop entries, and the list
     * is cleared and refilled in place, so the adapter keeps the same instance.
     */
    private List<List<ShopDateMessage>> totalGoodMessageList = new ArrayList<>();
    /**
     * Orders from the latest reply, shown as they are by the tab 1 adapter. The field is replaced
     * with the server's list on every load.
     */
    private List<OrderDateMessage> orderDateList = new ArrayList<>();
    /**
     * Backing list for tabs 2 to 4, holding every shop entry of every order in one flat list. It
     * is cleared and refilled on each load.
     */
    private List<ShopDateMessage> totalShopList = new ArrayList<>();
    private GoodOrderListItemAdapter goodOrderListItemAdapter;

    /**
     * The type becomes mFragmentIndex when the view is set up, so it must be a tab value from 0 to
     * 4 for an adapter to exist.
     */
    public static GoodsListFragment newInstance(int type) {
        GoodsListFragment goodListFragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        goodListFragment.setArguments(bundle);
        return goodListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_layout;
    }

    @Override
    public void initView() {
        mFragmentIndex = getArguments().getInt("type", -1);
        // Pull to refresh reloads the same order type. The request is asynchronous, so the swipe
        // spinner is stopped at once and the load dialog shows progress instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderListDate(mFragmentIndex - 1);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Called when the fragment is shown, so returning to this tab fetches the orders again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getOrderListDate(mFragmentIndex - 1);
    }

    /**
     * Keeps the visibility hint in step with the lifecycle: visible while resumed, hidden once
     * paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    @Override
    public void initData() {
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mActivity, mActivity.getResources().getColor(R.color.color_f3f3f3), 10));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        // Tab 0 shows grouped shop rows, tab 1 shows whole orders, and tabs 2 to 4 show single
        // shop entries, with the index also passed to that adapter. Every adapter reports clicks
        // back to this fragment.
        switch (mFragmentIndex) {
            case 0:
                goodListFragmentAdapter = new GoodListFragmentAdapter(totalGoodMessageList);
                goodListFragmentAdapter.setOnOrderStatusClickListener(this);
                recyclerView.setAdapter(goodListFragmentAdapter);
                break;
            case 1:
                goodOrderListFragmentAdapter = new GoodOrderListFragmentAdapter(orderDateList);
                goodOrderListFragmentAdapter.setOnOrderStatusClickListener(this);
                recyclerView.setAdapter(goodOrderListFragmentAdapter);
                break;
            case 2:
            case 3:
            case 4:
                goodOrderListItemAdapter = new GoodOrderListItemAdapter(totalShopList, mFragmentIndex);
                goodOrderListItemAdapter.setOnOrderStatusClickListener(this);
                recyclerView.setAdapter(goodOrderListItemAdapter);
                break;
        }

    }

    /**
     * Shows the load dialog, then requests the given order type at currentPage with a page size of
     * twice pageNumber; for example, tab 3 requests type 2. Both callbacks close the dialog. On
     * success a non-null reply is rendered, and on failure the server message is shown in a toast.
     */
    private void getOrderListDate(int type) {
        showLoadDialog();
        HttpRequest.getAllOrderList(this, type, currentPage, pageNumber + pageNumber, new HttpCallBack<AllOrderListMessage>() {
            @Override
            public void onSuccess(AllOrderListMessage allOrderListMessage) {
                dismissLoadDialog();
                if (allOrderListMessage != null) {
                    setOrderDataToView(allOrderListMessage);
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
     * Stores the paging values from the reply. It then either shows the empty view and clears the
     * active adapter, or hides the empty view and fills the adapter in the shape its tab needs.
     */
    private void setOrderDataToView(AllOrderListMessage orderMessage) {
        // totalPage and currentPage are paging fields inherited from the base fragment.
        totalPage = orderMessage.getLast_page();
        currentPage = orderMessage.getCurrent_page();
        // The field is reassigned here, so the tab 1 adapter gets this new list through setNewData
        // rather than sharing the earlier one.
        orderDateList = orderMessage.getData();
        if (orderDateList == null || orderDateList.isEmpty()) {
            rlEmptyView.setVisibility(View.VISIBLE);
            tvHitText.setText(mActivity.getString(R.string.No_order_information));
            switch (mFragmentIndex) {
                case 0:
                    // A fresh empty list is passed so no rows from an earlier load remain on
                    // screen.
                    goodListFragmentAdapter.setNewData(new ArrayList<>());
                    break;
                case 1:
                    goodOrderListFragmentAdapter.setNewData(new ArrayList<>());
                    break;
                case 2:
                case 3:
                case 4:
                    goodOrderListItemAdapter.setNewData(new ArrayList<>());
                    break;
            }
        } else {
            rlEmptyView.setVisibility(View.GONE);
            switch (mFragmentIndex) {
                case 0:
                    // Cleared first, because the adapter holds this same list, so repeated loads
                    // would otherwise append duplicate rows.
                    if (!totalGoodMessageList.isEmpty()) totalGoodMessageList.clear();
                    for (int i = 0; i < orderDateList.size(); i++) {
                        //获取商店列表
                        List<ShopDateMessage> shopMessageList = orderDateList.get(i).getShop();
                        // An order whose is_dismantle equals 1 is split into one row per shop
                        // entry; any other value keeps all its entries in one row. For example, a
                        // split order with 3 entries followed by an unsplit order with 2 entries
                        // gives 4 rows: three single-entry rows, then one two-entry row.
                        if (1 == orderDateList.get(i).getIs_dismantle()) {
                            for (int j = 0; j < shopMessageList.size(); j++) {
                                List<ShopDateMessage> shopDateMessageList = new ArrayList<>();
                                ShopDateMessage shopMessage = shopMessageList.get(j);
                                shopDateMessageList.add(shopMessage);
                                totalGoodMessageList.add(shopDateMessageList);
                            }
                        } else {
                            totalGoodMessageList.add(shopMessageList);
                        }
                    }
                    goodListFragmentAdapter.setNewData(totalGoodMessageList);
                    break;
                case 1:
                    // Tab 1 shows the orders exactly as received.
                    goodOrderListFragmentAdapter.setNewData(orderDateList);
                    break;
                case 2:
                case 3:
                case 4:
                    // Every shop entry of every order is appended in order; an order with an empty
                    // shop list adds nothing.
                    if (!totalShopList.isEmpty()) totalShopList.clear();
                    for (int i = 0; i < orderDateList.size(); i++) {
                        List<ShopDateMessage> shopListThree = orderDateList.get(i).getShop();
                        if (!shopListThree.isEmpty()) {
                            for (int j = 0; j < shopListThree.size(); j++) {
                                totalShopList.add(shopListThree.get(j));
                            }
                        }
                    }
                    goodOrderListItemAdapter.setNewData(totalShopList);
                    break;
            }
        }
    }

    @Override
    public void onGoodItemClick(String payNumber, String shopOrder) {
        TheOrderDetailsActivity.start(mActivity, payNumber, shopOrder);
    }

    /**
     * Cancel, confirm receipt and delete all go through the confirm dialog, marked with request
     * types 1, 2 and 3 respectively.
     */
    @Override
    public void onCancelOrder(String payOrderNumber, String shopOrderNumber) {
        String title = mActivity.getString(R.string.Are_you_sure_you_want_to_cancel_the_order);
        showDialogOfOrderStatus(title, payOrderNumber, shopOrderNumber, 1);
    }

    /**
     * Payment goes straight to the payment dialog with the order's pay number and amount, with no
     * confirm step.
     */
    @Override
    public void onPayImmediately(String payOrderNumber, String payMoney) {
        showPaymentDialog(payOrderNumber, payMoney);
    }

    @Override
    public void onContactCustomerService(String goodId, String goodName, String goodPrice, String goodPhoto) {
        ToastUtils.showLong("联系客服");
    }

    @Override
    public void onRequestGoodRefund(String shopOrderNumber) {
        // Opens the refund screen for this shop order, with the fixed extra arguments "0" and 0.
        RefundApplicationActivity.start(mActivity, shopOrderNumber, "0", 0);
    }

    @Override
    public void onViewLogistics(String expressCompanyId, String expressNumber) {
        LogisticsDetailsActivity.start(mActivity, expressCompanyId, expressNumber);
    }

    @Override
    public void onConfirmReceipt(String payOrderNumber, String shopOrderNumber) {
        String title = mActivity.getString(R.string.Have_you_confirmed_receipt_of_the_goods);
        showDialogOfOrderStatus(title, payOrderNumber, shopOrderNumber, 2);
    }

    @Override
    public void onDeleteOrder(String payOrderNumber, String shopOrderNumber) {
        String title = mActivity.getString(R.string.Are_you_sure_you_want_to_delete_the_order);
        showDialogOfOrderStatus(title, payOrderNumber, shopOrderNumber, 3);
    }

    @Override
    public void onEvaluationOrder(String goodId, String goodItemOrderNumber) {
        PostReviewActivity.start(mActivity, goodId, goodItemOrderNumber);
    }

    /**
     * 立即支付
     */
    private void showPaymentDialog(String payOrderNumber, String payMoney) {
        // The amount is passed to the dialog, and the chosen pay type comes back through
        // chooseTypeToPay. Closing the dialog does nothing here.
        PaymentDialogFragment dialogFragment = PaymentDialogFragment.newInstance(payMoney);
        dialogFragment.show(getChildFragmentManager(), "pay");
        dialogFragment.setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void closePayDialog() {
            }

            @Override
            public void chooseTypeToPay(int type) {
                selectPayTypeToPaymentOrder(payOrderNumber, payMoney, type);
            }
        });
    }

    /**
     * 选中哪种支付去付款
     */
    private void selectPayTypeToPaymentOrder(String payOrderNumber, String payMoney, int payType) {
        // The request body is a JSON object naming the api/payment/apply method, with the pay
        // number, the amount and the chosen type as a string.
        Map<String, String> paymentOrderParam = new HashMap<>();
        paymentOrderParam.put("method", "api/payment/apply");
        paymentOrderParam.put("pay_no", payOrderNumber);
        paymentOrderParam.put("money", payMoney);
        paymentOrderParam.put("type", String.valueOf(payType));
        String param = GsonUtils.toJson(paymentOrderParam);
        showLoadDialog();
        // Only types 2 (Alipay) and 3 (WeChat) send a request. Each closes the load dialog in both
        // callbacks before handing the reply to the matching payment helper.
        switch (payType) {
            case 2:
                //支付宝
                HttpRequest.resultStringData(this, UserInfo.getUserToken(), param, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String message) {
                        dismissLoadDialog();
                        // The reply string is handed to the Alipay helper; an empty reply starts
                        // no payment and shows nothing.
                        if (!TextUtils.isEmpty(message)) {
                            PaymentUtils.userAliPayPaymentOrder(mActivity, message, new OnAliPayCallBackListener() {
                                @Override
                                public void onSuccess() {
                                    // Reloading after a successful payment fetches the order list
                                    // again, so the paid order shows its updated state.
                                    getOrderListDate(mFragmentIndex - 1);
                                    ToastUtils.showLong(mActivity.getString(R.string.Pay_for_success));
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showLong(mActivity.getString(R.string.Cancel_the_payment));
                                }

                                @Override
                                public void onFailed() {
                                    ToastUtils.showLong(mActivity.getString(R.string.Payment_failed));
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
            case 3:
                //微信
                HttpRequest.useWeChatPayment(this, param, new HttpCallBack<WxPayReqInfo>() {
                    @Override
                    public void onSuccess(WxPayReqInfo wxPayReqInfo) {
                        dismissLoadDialog();
                        // A null reply starts no payment; the WeChat listener reports only success
                        // and cancel.
                        if (wxPayReqInfo != null) {
                            PaymentUtils.userWeChatPaymentOrder(mActivity, wxPayReqInfo, new WeiXinPayUtils.OnWxPayResultListener() {
                                @Override
                                public void onSuccess() {
                                    getOrderListDate(mFragmentIndex - 1);
                                    ToastUtils.showLong(mActivity.getString(R.string.Pay_for_success));
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showLong(mActivity.getString(R.string.Cancel_the_payment));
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
     * 弹出取消或删除订单dialog
     * requestType 等于1为取消订单
     * requestType 等于2为确认收货
     * requestType 等于3为删除订单
     */
    private void showDialogOfOrderStatus(String title, String payOrderNumber, String shopOrderNumber, int requestType) {
        // Only the positive button sends the request; the negative button does nothing in this
        // listener.
        CenterHitMessageDialog dialog = new CenterHitMessageDialog(mActivity, title, new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {
            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                cancelOrDeleteOrder(payOrderNumber, shopOrderNumber, requestType);
            }
        });
        dialog.show();
    }

    /**
     * 取消或删除订单
     */
    private void cancelOrDeleteOrder(String payOrderNumber, String shopOrderNumber, int requestType) {
        // Cancel sends the pay number, receipt confirmation sends the shop order number, and
        // delete sends both. Callers in this class pass only 1, 2 or 3.
        Map<String, String> cancelOrderParam = new HashMap<>();
        switch (requestType) {
            case 1:
                cancelOrderParam.put("method", "api/trade_order/cancel");
                cancelOrderParam.put("pay_no", payOrderNumber);
                break;
            case 2:
                cancelOrderParam.put("method", "api/trade_order/delivery");
                cancelOrderParam.put("shop_order", shopOrderNumber);
                break;
            case 3:
                cancelOrderParam.put("method", "api/trade_order/del");
                cancelOrderParam.put("pay_no", payOrderNumber);
                cancelOrderParam.put("shop_order", shopOrderNumber);
                break;
        }
        String param = GsonUtils.toJson(cancelOrderParam);
        // The JSON body is logged before the request is sent.
        GsonUtils.LogTag(param);
        showLoadDialog();
        // On success the list is fetched again, whatever boolean the server returned, so the
        // changed order is shown as the server now reports it.
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                getOrderListDate(mFragmentIndex - 1);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });


    }
}
