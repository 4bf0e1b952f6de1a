/*
 * Runs a refund request in two server calls. start passes the orders and a requested quantity;
 * initView reads them and wires the reason buttons; initData sets up the goods list and calls
 * sale_settlement, whose answer fills the list, replaces the quantity with the server's and shows
 * the amount. Submit needs a chosen reason. It sends apply_sale with the reason, the trimmed
 * description and the settled quantity, and on success it opens the refund details with the
 * returned service number and closes this screen.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.equipment.adapter.ShopListMessageAdapter;
import com.dalratix.motorke.equipment.model.RefundMoneyDate;
import com.dalratix.motorke.equipment.model.RefundResultDate;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款 (before shipment): shows the goods and refundable amount, takes a reason and a
 * description, then opens the refund details.
 */
public class RefundApplicationActivity extends BaseLibActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_choose_the_return_reasons)
    TextView tvChooseTheReturnReasons;
    @BindView(R.id.rb_Take_the_wrong_goods)
    RadioButton rbTakeTheWrongGoods;
    @BindView(R.id.rb_Don_want_to_buy_the)
    RadioButton rbDonWantToBuyThe;
    @BindView(R.id.rb_Goods_out_of_stock)
    RadioButton rbGoodsOutOfStock;
    @BindView(R.id.rb_Other_reasons)
    RadioButton rbOtherReasons;
    @BindView(R.id.rgReasonButtons)
    RadioGroup rgReasonButtons;
    @BindView(R.id.edit_Problem_description)
    EditText editProblemDescription;
    @BindView(R.id.tv_Number_of_applications_number)
    TextView tvNumberOfApplicationsNumber;
    @BindView(R.id.ll_refund_number_layout)
    LinearLayout llRefundNumberLayout;
    @BindView(R.id.tv_The_refund_amount)
    TextView tvTheRefundAmount;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private String shopOrder, itemOrder;//商城订单号 商品订单号("0" 为整单)
    /**
     * Text of the checked radio button, sent to the server as it is; it stays null until a button
     * is chosen, which blocks submission.
     */
    private String refundReason;
    /**
     * Quantity sent in both calls: first the one from start (0 when the extra is absent), then
     * overwritten by the settlement response.
     */
    private int refundNumber;
    private ShopListMessageAdapter shopListMessageAdapter;

    public static void start(Context context, String shopOrder, String itemOrder, int itemNumber) {
        Intent intent = new Intent(context, RefundApplicationActivity.class);
        intent.putExtra("shop_order", shopOrder);
        intent.putExtra("item_order", itemOrder);
        intent.putExtra("num", itemNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_application;
    }

    @Override
    public void initView() {
        shopOrder = getIntent().getStringExtra("shop_order");
        itemOrder = getIntent().getStringExtra("item_order");
        refundNumber = getIntent().getIntExtra("num", 0);
        rgReasonButtons.setOnCheckedChangeListener((group, checkedId) -> {
            // The label is read from the checked button itself, so the reason sent is exactly the
            // text the layout shows; it is also echoed in the reason TextView.
            refundReason = ((RadioButton) findViewById(checkedId)).getText().toString();
            tvChooseTheReturnReasons.setText(refundReason);
        });
    }

    @Override
    public void initData() {
        // Starts empty; setNewData fills it when the settlement call answers.
        shopListMessageAdapter = new ShopListMessageAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopListMessageAdapter);
        // A 1 dp divider goes between the goods rows, with none after the last.
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 1));
        recyclerView.setNestedScrollingEnabled(false);
        getRefundMoneyDate();
    }

    /**
     * 获取可退款的商品和金额
     */
    private void getRefundMoneyDate() {
        Map<String, String> refundParam = new HashMap<>();
        refundParam.put("method", "api/trade_order/sale_settlement");
        refundParam.put("shop_order", shopOrder);
        refundParam.put("item_order", itemOrder);
        refundParam.put("num", String.valueOf(refundNumber));
        // The method name and the arguments travel together as one JSON string; all values are
        // strings, so the quantity is converted.
        String param = GsonUtils.toJson(refundParam);
        // Both callback paths, success and failure, dismiss this dialog.
        showLoadDialog();
        HttpRequest.getRefundMoneyDate(this, param, new HttpCallBack<RefundMoneyDate>() {
            @Override
            public void onSuccess(RefundMoneyDate refundMoneyDate) {
                dismissLoadDialog();
                // A null body only leaves the list and amount empty once the dialog is closed.
                if (refundMoneyDate == null) return;
                // The server's count replaces the requested one, so submit sends the settled
                // quantity, not the one start passed in.
                refundNumber = refundMoneyDate.getNum();
                shopListMessageAdapter.setNewData(refundMoneyDate.getList());
                tvNumberOfApplicationsNumber.setText(String.valueOf(refundNumber));
                // the_price formats the returned money value into the amount text.
                tvTheRefundAmount.setText(mContext.getString(R.string.the_price, refundMoneyDate.getMoney()));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Checked before any request, so no dialog or network call starts without a reason.
        if (TextUtils.isEmpty(refundReason)) {
            ToastUtils.showLong("请选择退款原因");
            return;
        }
        Map<String, String> applyParam = new HashMap<>();
        applyParam.put("method", "api/trade_order/apply_sale");
        applyParam.put("shop_order", shopOrder);
        applyParam.put("item_order", itemOrder);
        applyParam.put("type", "1");
        applyParam.put("reason", refundReason);
        // The description is optional; an empty field is sent as an empty string.
        applyParam.put("desc", editProblemDescription.getText().toString().trim());
        applyParam.put("num", String.valueOf(refundNumber));
        String param = GsonUtils.toJson(applyParam);
        showLoadDialog();
        HttpRequest.submitApplyRefundDate(this, param, new HttpCallBack<RefundResultDate>() {
            @Override
            public void onSuccess(RefundResultDate refundResultDate) {
                dismissLoadDialog();
                // The details screen opens with this response's service number before this screen
                // finishes, so back from it skips the form.
                TheGoodDetailsRefundActivity.start(mContext, refundResultDate.getService_no());
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
