/*
 * Builds the order confirmation screen for the goods passed in by start(). initData sends two
 * requests at once: one loads the shipping addresses and one loads a settlement quote. The quote
 * fills the merchant list and the totals. Picking a coupon reloads both requests, while picking an
 * address only updates the address fields. Submitting sends the same order request to the confirm
 * endpoint, and its pay number and amount open a payment dialog. The chosen type goes to Alipay or
 * WeChat, and a finished or cancelled payment opens the orders list. addressId, couponId, payMoney
 * and beforeCouponPrice carry state from one response to the next request.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.alipay.OnAliPayCallBackListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.PaymentUtils;
import com.dalratix.motorke.common.utils.PhoneUtils;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.equipment.adapter.MakeSureTheOrderAdapter;
import com.dalratix.motorke.equipment.callback.OnPayResultListener;
import com.dalratix.motorke.equipment.dialog.PaymentDialogFragment;
import com.dalratix.motorke.equipment.model.GoodItemList;
import com.dalratix.motorke.equipment.model.MerchantMessage;
import com.dalratix.motorke.equipment.model.OrderMessage;
import com.dalratix.motorke.mine.activity.ShippingAddressActivity;
import com.dalratix.motorke.mine.activity.TheCouponsActivity;
import com.dalratix.motorke.mine.model.ShoppingAddressList;
import com.dalratix.motorke.wxapi.WeiXinPayUtils;
import com.dalratix.motorke.wxapi.WxPayReqInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确定订单界面
 */
public class MakeSureTheOrderActivity extends BaseLibActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNumberOfGoodsAndTotalAmount)
    TextView tvNumberOfGoodsAndTotalAmount;
    @BindView(R.id.tvTheTotalMoney)
    TextView tvTheTotalMoney;
    @BindView(R.id.tvSubmitOrders)
    TextView tvSubmitOrders;
    @BindView(R.id.tvTheConsigneeName)
    TextView tvTheConsigneeName;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvShippingAddress)
    TextView tvShippingAddress;
    @BindView(R.id.ivAddressIcon)
    ImageView ivAddressIcon;
    @BindView(R.id.tvCouponsPrice)
    TextView tvCouponsPrice;
    @BindView(R.id.ivToMoreIcon)
    ImageView ivToMoreIcon;
    @BindView(R.id.rlCouponsLayout)
    RelativeLayout rlCouponsLayout;
    @BindView(R.id.tvNoSelectAddress)
    TextView tvNoSelectAddress;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.rlGoodHaveAddressLayout)
    LinearLayout rlGoodHaveAddressLayout;
    @BindView(R.id.rlGoodNoHaveAddressLayout)
    LinearLayout rlGoodNoHaveAddressLayout;
    @BindView(R.id.rlPreferentialLayout)
    RelativeLayout rlPreferentialLayout;
    @BindView(R.id.tvActivitiesOfPrice)
    TextView tvActivitiesOfPrice;
    @BindView(R.id.lDiscountLayout)
    RelativeLayout lDiscountLayout;

    /**
     * Built in initData after the first requests are sent; setDataToView calls setNewData on it,
     * so it must exist before a settlement response is handled.
     */
    private MakeSureTheOrderAdapter makeSureTheOrderAdapter;

    /**
     * Replaced in initView by the "array_list" extra, then serialized with Gson as item_info for
     * both the settlement and confirm requests, and forwarded unchanged to the coupon screen.
     */
    private ArrayList<GoodItemList> goodItemListArrayList = new ArrayList<>();
    /**
     * Chooses how an address reload fills the view: when false the first address becomes
     * addressId, when true the id kept from the picker is looked up instead.
     */
    private boolean isSelectAddress;
    /**
     * 0 means no address yet, and submit is refused at 0; a pick that lacks the "address_id" extra
     * stores -1, which passes that check.
     */
    private int addressId;
    //  优惠卷
    private String couponId;
    // 付款金额
    private String payMoney;
    //  使用优惠卷前的金额
    private String beforeCouponPrice;
    /**
     * Starts empty so the adapter has a list; a settlement response replaces the reference with
     * the server's list.
     */
    private List<MerchantMessage> merchantMessageList = new ArrayList<>();
    // 支付单号
    private String payOrderNumber;

    /**
     * The extra keys must match the ones initView reads; couponId may be null when the order
     * starts without a coupon.
     */
    public static void start(Context context, ArrayList<GoodItemList> goodItemLists, String couponId) {
        Intent intent = new Intent(context, MakeSureTheOrderActivity.class);
        intent.putParcelableArrayListExtra("array_list", goodItemLists);
        intent.putExtra("coupon_id", couponId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_sure_the_order;
    }

    @Override
    public void initView() {
        // The field becomes null if the starting intent carries no "array_list" extra.
        goodItemListArrayList = getIntent().getParcelableArrayListExtra("array_list");
        couponId = getIntent().getStringExtra("coupon_id");
        // The coupon label stays empty until the coupon screen returns a result.
        tvCouponsPrice.setText("");
    }

    @Override
    public void initData() {
        getOrderData();
        makeSureTheOrderAdapter = new MakeSureTheOrderAdapter(merchantMessageList);
        recyclerView.setAdapter(makeSureTheOrderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Both requests are sent without waiting on each other, so the settlement request uses
     * whatever addressId holds at call time; on the first load that is still 0, because the
     * address response sets it later.
     */
    private void getOrderData() {
        // 获取收货地址数据
        getShoppingAddressList();
        // 获取确定订单的信息
        getOrderMessageOrSubmitOrders(17, "api/trade_order/im_settlement",
                GsonUtils.toJson(goodItemListArrayList));
    }

    /**
     * 获取用户收货地址
     */
    private void getShoppingAddressList() {
        // The address list request carries only the method name, serialized to JSON.
        Map<String, String> shoppingListParam = new HashMap<>();
        shoppingListParam.put("method", "api/express_address/index");
        String param = GsonUtils.toJson(shoppingListParam);
        HttpRequest.getShoppingAddressList(this, param, new HttpCallBack<List<ShoppingAddressList>>() {
            @Override
            public void onSuccess(List<ShoppingAddressList> shoppingAddressLists) {

                // A null or empty list shows the no-address layout and leaves addressId unchanged,
                // so on the first load it stays 0 and submit is blocked.
                if (shoppingAddressLists != null && !shoppingAddressLists.isEmpty()) {
                    // 有地址
                    rlGoodHaveAddressLayout.setVisibility(View.VISIBLE);
                    rlGoodNoHaveAddressLayout.setVisibility(View.GONE);

                    // A picked address is kept on every reload. Each entry before the
                    // match writes entry 0 to the view, and the match then overwrites it and
                    // stops. If no id matches, entry 0 stays shown but addressId keeps the picked
                    // id.
                    if (isSelectAddress) {
                        for (int i = 0; i < shoppingAddressLists.size(); i++) {
                            // Example: picked id 12 and list ids [7, 12]; at i = 0 entry 0 (id 7)
                            // is written, at i = 1 the ids match, entry 1 overwrites it and the
                            // loop breaks.
                            if (addressId != shoppingAddressLists.get(i).getId()) {
                                String userName = shoppingAddressLists.get(0).getName();
                                String userMobil = shoppingAddressLists.get(0).getMobile();
                                String userAddressDetails = shoppingAddressLists.get(0).getProvince() +
                                        shoppingAddressLists.get(0).getCity() + shoppingAddressLists.get(0).getArea() +
                                        shoppingAddressLists.get(0).getAddress();
                                setAddressToView(userName, userMobil, userAddressDetails);
                            } else {
                                String userName = shoppingAddressLists.get(i).getName();
                                String userMobil = shoppingAddressLists.get(i).getMobile();
                                String userAddressDetails = shoppingAddressLists.get(i).getProvince() +
                                        shoppingAddressLists.get(i).getCity() + shoppingAddressLists.get(i).getArea() +
                                        shoppingAddressLists.get(i).getAddress();
                                setAddressToView(userName, userMobil, userAddressDetails);
                                break;
                            }
                        }
                        // The flag is set by onActivityResult after an address pick and stays
                        // set here, so later reloads keep showing the picked address.
                        isSelectAddress = true;
                    } else {
                        // Example: with list ids [7, 12] and nothing picked yet, addressId becomes
                        // 7 and entry 0 is shown.
                        addressId = shoppingAddressLists.get(0).getId();
                        String userName = shoppingAddressLists.get(0).getName();
                        String userMobil = shoppingAddressLists.get(0).getMobile();
                        String userAddressDetails = shoppingAddressLists.get(0).getProvince() +
                                shoppingAddressLists.get(0).getCity() + shoppingAddressLists.get(0).getArea() +
                                shoppingAddressLists.get(0).getAddress();


                        setAddressToView(userName, userMobil, userAddressDetails);

                    }

                } else {
                    rlGoodHaveAddressLayout.setVisibility(View.GONE);
                    rlGoodNoHaveAddressLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failure only shows the server message; the address layouts keep their previous
                // state.
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 获取订单信息 或生成订单
     */
    private void getOrderMessageOrSubmitOrders(int requestType, String apiUrl, String itemInfoMessage) {
        // Shared by the settlement call (requestType 17) and the confirm call (18); only the
        // method name and requestType differ, and couponId and addressId are read from the fields
        // at call time.
        Map<String, String> orderMessageParam = new HashMap<>();
        orderMessageParam.put("method", apiUrl);
        orderMessageParam.put("item_info", itemInfoMessage);
        orderMessageParam.put("coupon_id", couponId);
        orderMessageParam.put("source", "android");
        orderMessageParam.put("address_id", String.valueOf(addressId));
        String param = GsonUtils.toJson(orderMessageParam);
        GsonUtils.LogTag(param);
        HttpRequest.getMakeSureTheOrderMessage(this, param, new HttpCallBack<OrderMessage>() {
            @Override
            public void onSuccess(OrderMessage orderMessage) {
                // A null body is ignored without any message; otherwise requestType decides
                // whether the view is refreshed or the payment dialog opens.
                if (orderMessage != null) {
                    setDataToView(orderMessage, requestType);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void setDataToView(OrderMessage orderMessage, int requestType) {
        // 17: 订单信息, 其他: 提交订单
        if (requestType == 17) {
            // If the returned list is null or empty, the field takes that value but the adapter
            // keeps showing the rows it had before.
            merchantMessageList = orderMessage.getList();
            if (merchantMessageList != null && merchantMessageList.size() > 0) {
                makeSureTheOrderAdapter.setNewData(merchantMessageList);
            }
            // Stored as a string because it is sent as text, both in the payment request and as
            // the coupon screen's "money" extra.
            payMoney = String.valueOf(orderMessage.getPay_price());
            // Kept so the coupon screen can be given the total before any coupon once a coupon is
            // already applied.
            beforeCouponPrice = String.valueOf(orderMessage.getBefore_coupon_price());
            //  TheTotalAmount
            String TotalAmountPrice = mContext.getResources().getString(R.string.Total_amount, payMoney);
            // Colours the formatted text from character index 5 to its end, so everything after
            // the first five characters uses the highlight colour.
            SpannableString AmountTextString = StringUtils.getTheCpecifiedTextColor(TotalAmountPrice,
                    5, TotalAmountPrice.length(), mContext.getResources().getColor(R.color.color_e53d3d));
            tvTheTotalMoney.setText(AmountTextString);
            // The VIP discount row is shown only for a positive amount; otherwise it is hidden and
            // its text reset.
            if (orderMessage.getVip_discount_price() > 0) {
                lDiscountLayout.setVisibility(View.VISIBLE);
                tvDiscount.setText(mContext.getString(R.string.the_price_two, String.valueOf(orderMessage.getVip_discount_price())));
            } else {
                lDiscountLayout.setVisibility(View.GONE);
                tvDiscount.setText("0.0");
            }
            // The member price row works the same way: it is shown for a positive amount and
            // hidden otherwise.
            if (orderMessage.getDiscount_member_price() > 0) {
                rlPreferentialLayout.setVisibility(View.VISIBLE);
                tvActivitiesOfPrice.setText(mContext.getString(R.string.the_price_two,
                        String.valueOf(orderMessage.getDiscount_member_price())));
            } else {
                rlPreferentialLayout.setVisibility(View.GONE);
                tvActivitiesOfPrice.setText("0.0");
            }
        } else {
            // The confirm response overwrites payMoney with the confirmed price, and its pay_no
            // identifies the payment in the later apply request.
            payMoney = String.valueOf(orderMessage.getPay_price());
            payOrderNumber = orderMessage.getPay_no();

            showPaymentDialog(payOrderNumber, payMoney);


        }
    }

    /**
     * The parameters shadow the fields of the same names and are final so the listener can capture
     * the values passed in.
     */
    private void showPaymentDialog(final String payOrderNumber, final String payMoney) {
        PaymentDialogFragment paymentDialogFragment = PaymentDialogFragment.newInstance(payMoney);
        paymentDialogFragment.show(getSupportFragmentManager(), "pay");
        paymentDialogFragment.setOnPayResultListener(new OnPayResultListener() {
            @Override
            public void chooseTypeToPay(int type) {
                // 2 支付宝 3 微信支付
                selectPayTypeToPaymentOrder(payOrderNumber, payMoney, type);
            }

            @Override
            public void closePayDialog() {

            }
        });
    }

    /**
     * The apply request carries pay_no, money and type; the loading dialog is shown before the
     * switch, and only types 3 (WeChat) and 2 (Alipay) send a request.
     */
    private void selectPayTypeToPaymentOrder(String payOrderNumber, String payMoney, int payType) {
        Map<String, String> paymentOrderParam = new HashMap<>();
        paymentOrderParam.put("method", "api/payment/apply");
        paymentOrderParam.put("pay_no", payOrderNumber);
        paymentOrderParam.put("money", payMoney);
        paymentOrderParam.put("type", String.valueOf(payType));
        String param = GsonUtils.toJson(paymentOrderParam);
        GsonUtils.LogTag(param);
        showLoadDialog();
        switch (payType) {
            case 3:

                // The response is parsed into WxPayReqInfo and handed to PaymentUtils; a null body
                // only dismisses the loading dialog.
                HttpRequest.useWeChatPayment(this, param, new HttpCallBack<WxPayReqInfo>() {
                    @Override
                    public void onSuccess(WxPayReqInfo wxPayReqInfo) {
                        dismissLoadDialog();
                        if (wxPayReqInfo != null) {
                            PaymentUtils.userWeChatPaymentOrder(mContext, wxPayReqInfo, new WeiXinPayUtils.OnWxPayResultListener() {
                                @Override
                                public void onSuccess() {
                                    // Jump type 2 is used after a successful payment and 1 after a
                                    // cancelled one.
                                    cancelPayOrPayFailedToJump(2);
                                    ToastUtils.showLong(mContext.getString(R.string.Pay_for_success));
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showLong(mContext.getString(R.string.Cancel_the_payment));
                                    cancelPayOrPayFailedToJump(1);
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
            case 2:

                // This Alipay request also passes the user token and expects a plain string, which
                // is handed to the Alipay SDK through PaymentUtils; an empty string only dismisses
                // the loading dialog.
                HttpRequest.resultStringData(this, UserInfo.getUserToken(), param, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String message) {
                        dismissLoadDialog();
                        if (!TextUtils.isEmpty(message)) {
                            PaymentUtils.userAliPayPaymentOrder(mContext, message, new OnAliPayCallBackListener() {
                                @Override
                                public void onSuccess() {
                                    cancelPayOrPayFailedToJump(2);
                                    ToastUtils.showLong(mContext.getString(R.string.Pay_for_success));
                                }

                                @Override
                                public void onCancel() {
                                    cancelPayOrPayFailedToJump(1);
                                    ToastUtils.showLong(mContext.getString(R.string.Cancel_the_payment));
                                }

                                @Override
                                public void onFailed() {
                                    // A failed Alipay payment only shows a message and stays on
                                    // this screen, unlike success or cancel.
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
     * Opens the orders list with the jump type chosen by the payment callbacks, then asks
     * ActivityManager to finish an activity.
     */
    private void cancelPayOrPayFailedToJump(int jumpType) {
        AllOrdersActivity.start(mContext, jumpType);
        ActivityManager.getAppInstance().finishActivity();
    }

    /**
     * The coupon row and the coupon label both open the coupon screen with request code 14, and
     * both address layouts open the address picker with request code 19.
     */
    @OnClick({R.id.rlGoodHaveAddressLayout, R.id.rlCouponsLayout, R.id.tvSubmitOrders,
            R.id.rlGoodNoHaveAddressLayout, R.id.tvCouponsPrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlCouponsLayout:
            case R.id.tvCouponsPrice:
                Intent intentOne = new Intent(mContext, TheCouponsActivity.class);
                intentOne.putExtra("type", 14);
                // 优惠卷显示金额
                if (TextUtils.isEmpty(couponId)) {
                    intentOne.putExtra("money", payMoney);
                } else {
                    intentOne.putExtra("money", beforeCouponPrice);
                }
                intentOne.putExtra("coupon_id", couponId);
                intentOne.putParcelableArrayListExtra("array_list", goodItemListArrayList);
                startActivityForResult(intentOne, 14);
                break;
            case R.id.rlGoodHaveAddressLayout:
            case R.id.rlGoodNoHaveAddressLayout:
                Intent intent = new Intent(mContext, ShippingAddressActivity.class);
                intent.putExtra("type", 19);
                startActivityForResult(intent, 19);
                break;
            case R.id.tvSubmitOrders:
                // Stops submitting while no address has been set, neither from the first list
                // entry nor from the picker.
                if (addressId == 0) {
                    ToastUtils.showLong(mContext.getString(R.string.Please_fill_in_the_shipping_address));
                    return;
                }

                // This uses the confirm endpoint with requestType 18, so setDataToView takes its
                // payment branch instead of refreshing the list.
                getOrderMessageOrSubmitOrders(18, "api/trade_order/confirm", GsonUtils.toJson(goodItemListArrayList));
                break;
        }
    }

    /**
     * The name and address are placed into format strings, and the mobile number is formatted by
     * PhoneUtils before it is shown.
     */
    private void setAddressToView(String userName, String userMobil, String addressDetails) {
        tvTheConsigneeName.setText(mContext.getString(R.string.The_consignee, userName));
        tvPhoneNumber.setText(PhoneUtils.mobilNumber(userMobil));
        tvShippingAddress.setText(mContext.getString(R.string.Shipping_address_Text, addressDetails));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon screen replies with result code 14 instead of RESULT_OK, and an intent is
        // required.
        if (requestCode == 14) {
            if (resultCode == 14 && data != null) {
                couponId = data.getStringExtra("id");
                String FullPriceReduction = data.getStringExtra("FullPriceReduction");
                String PreferentialPrice = data.getStringExtra("PreferentialPrice");
                if (!TextUtils.isEmpty(couponId)) {
                    // Double.parseDouble throws on a null or non-numeric FullPriceReduction, so a
                    // chosen coupon must come with a numeric string. A value of 0 selects the
                    // direct-discount label; any other value selects the threshold-and-reduction
                    // label.
                    if (Double.parseDouble(FullPriceReduction) == 0) {
                        tvCouponsPrice.setText(mContext.getString(R.string.the_knock, PreferentialPrice));
                    } else {
                        tvCouponsPrice.setText(mContext.getString(R.string.Full_reduction, FullPriceReduction, PreferentialPrice));
                    }

                } else {
                    // An empty id means the coupon was removed, so the label is cleared and the
                    // next request sends the empty id.
                    tvCouponsPrice.setText("");
                }
                // Reloads the addresses and the settlement so the totals reflect the new couponId.
                getOrderData();
            }
        } else if (requestCode == 19) {
            // An address pick updates only addressId and the shown text; no settlement request is
            // sent for it.
            if (resultCode == RESULT_OK && data != null) {
                rlGoodHaveAddressLayout.setVisibility(View.VISIBLE);
                rlGoodNoHaveAddressLayout.setVisibility(View.GONE);
                // Sets isSelectAddress so later address reloads look up this id instead of taking
                // the first entry.
                addressId = data.getIntExtra("address_id", -1);
                isSelectAddress = true;
                String userName = data.getStringExtra("name");
                String userMobil = data.getStringExtra("mobile");
                String userAddressDetails = data.getStringExtra("address");
                setAddressToView(userName, userMobil, userAddressDetails);
            }
        }
    }

}
