/*
 * Collects an after-sales application for one order item and sends it to the server in two steps.
 * initData loads the refundable goods, quantity and amount for the shop and item order, and the
 * submit click posts the application. The reason comes from the radio group listener, photos come
 * back through onActivityResult into selectList, and the upload token is fetched at start and
 * again whenever it is missing at submit time. With no photos, submitApply runs at once. On
 * success the details screen opens for the returned service number and this screen closes.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.NineGridItemListAdapter;
import com.dalratix.motorke.common.callback.OnNineGridItemClickListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.common.widget.FullyGridLayoutManager;
import com.dalratix.motorke.equipment.adapter.ShopListMessageAdapter;
import com.dalratix.motorke.equipment.model.RefundMoneyDate;
import com.dalratix.motorke.equipment.model.RefundResultDate;
import com.dalratix.qiniu.QinIuUpLoadListener;
import com.dalratix.qiniu.QinIuUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请售后 after shipment: type 24 returns the goods, 25 asks for the refund only. Photos go to
 * Qiniu first, then the application is sent and its details open.
 */
public class ReturnTheGoodActivity extends BaseLibActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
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
    @BindView(R.id.bgaSortablePhotoLayout)
    RecyclerView bgaSortablePhotoLayout;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Limit on attached photos, given both to the grid adapter's setSelectMax and to
     * PictureSelectorUtils.selectImageOfMore.
     */
    public static final int MAX_NUM = 3;
    /**
     * Any value other than 24 is handled as refund only, because both the title and the type sent
     * in submitApply test only for 24.
     */
    private int applyType;//24 退货 25 退款
    /**
     * shopOrder, itemOrder and itemNumber come from the launching intent, and the settlement call
     * replaces itemNumber with the server's quantity. refundReason stays null until a radio button
     * is checked, and onViewClicked refuses to submit while it is empty.
     */
    private String shopOrder, itemOrder, itemNumber, qiNiuYunToken, refundReason;
    private ShopListMessageAdapter shopListMessageAdapter;
    private NineGridItemListAdapter nineGridItemListAdapter;
    /**
     * Photos from the last picker result, replaced as a whole on each result; its size is the
     * number of uploads the submit waits for.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Server keys of the uploaded photos, each prefixed with a slash; cleared on every submit and
     * joined with commas into the images parameter.
     */
    private List<String> qinIuImages = new ArrayList<>();

    /**
     * The type argument selects return (24) or refund only (25). The extra keys written here must
     * match the ones initView reads.
     */
    public static void start(Context context, int type, String shopOrder, String itemOrder, String itemNumber) {
        Intent intent = new Intent(context, ReturnTheGoodActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("shop_order", shopOrder);
        intent.putExtra("item_order", itemOrder);
        intent.putExtra("num", itemNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_the_good;
    }

    @Override
    public void initView() {
        // A missing type extra falls back to 24, the return flow.
        applyType = getIntent().getIntExtra("type", 24);
        shopOrder = getIntent().getStringExtra("shop_order");
        itemOrder = getIntent().getStringExtra("item_order");
        itemNumber = getIntent().getStringExtra("num");
        // The checked button's label text becomes the reason sent to the server, so the radio
        // labels also serve as the reason values.
        rgReasonButtons.setOnCheckedChangeListener((group, checkedId) -> {
            refundReason = ((RadioButton) findViewById(checkedId)).getText().toString();
            tvChooseTheReturnReasons.setText(refundReason);
        });
        titleView.setTitle(mContext.getString(applyType == 24 ? R.string.Apply_for_after_sales_The_return : R.string.Apply_for_after_sales_The_return_money));
        // Requested as soon as the screen is built. If it has not arrived or has failed when the
        // user submits with photos, onViewClicked asks again and stops.
        getQiNiuYunToken();
    }

    /**
     * A null bean leaves the previous token, or null, in place; a failure only shows the server's
     * message.
     */
    private void getQiNiuYunToken() {
        HttpRequest.getQiNiuYunBean(this, new HttpCallBack<QiNiuYunBean>() {
            @Override
            public void onSuccess(QiNiuYunBean bean) {
                if (bean != null) qiNiuYunToken = bean.getToken();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    public void initData() {
        // Starts with no data; getRefundMoneyDate fills it once the server answers.
        shopListMessageAdapter = new ShopListMessageAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(shopListMessageAdapter);
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mContext, mContext.getResources().getColor(R.color.color_f3f3f3), 1));
        recyclerView.setNestedScrollingEnabled(false);

        nineGridItemListAdapter = new NineGridItemListAdapter(mContext);
        nineGridItemListAdapter.setSelectMax(MAX_NUM);
        bgaSortablePhotoLayout.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        nineGridItemListAdapter.setOnNineGridItemClickListener(new OnNineGridItemClickListener() {
            @Override
            public void onAddPictureClick() {
                // Passes the current selectList along with the limit; the picked result is read
                // back in onActivityResult.
                PictureSelectorUtils.selectImageOfMore(mContext, MAX_NUM, true, selectList);
            }

            @Override
            public void onItemClick(int position, View v) {

            }
        });
        bgaSortablePhotoLayout.setAdapter(nineGridItemListAdapter);
        // Runs after both adapters exist, because the success callback writes into
        // shopListMessageAdapter.
        getRefundMoneyDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled, and a cancelled pick or a missing intent leaves
        // selectList and the grid as they were.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.isEmpty()) return;
            nineGridItemListAdapter.setNewDataList(selectList);
        }
    }

    /**
     * 获取可退款的商品和金额
     */
    private void getRefundMoneyDate() {
        // The request is a JSON object whose method key names the endpoint path; the shop order,
        // item order and requested quantity go with it.
        Map<String, String> refundParam = new HashMap<>();
        refundParam.put("method", "api/trade_order/sale_settlement");
        refundParam.put("shop_order", shopOrder);
        refundParam.put("item_order", itemOrder);
        refundParam.put("num", itemNumber);
        String param = GsonUtils.toJson(refundParam);
        // Both callbacks dismiss the dialog, so it closes on success, on an empty body and on
        // failure.
        showLoadDialog();
        HttpRequest.getRefundMoneyDate(this, param, new HttpCallBack<RefundMoneyDate>() {
            @Override
            public void onSuccess(RefundMoneyDate refundMoneyDate) {
                dismissLoadDialog();
                // A null body closes the dialog and leaves the goods list, quantity and amount
                // unfilled.
                if (refundMoneyDate == null) return;
                // The server's quantity replaces the one from the intent. For example, an intent
                // num of 3 answered with num 2 shows 2, and submitApply sends 2.
                itemNumber = String.valueOf(refundMoneyDate.getNum());
                shopListMessageAdapter.setNewData(refundMoneyDate.getList());
                tvNumberOfApplicationsNumber.setText(itemNumber);
                // the_price is a format string that takes the amount as its argument.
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
        // refundReason is null until a radio button is checked, so this check also covers a user
        // who never touched the group.
        if (TextUtils.isEmpty(refundReason)) {
            ToastUtils.showLong("请选择退款原因");
            return;
        }
        // With photos, the application is sent from the last upload callback.
        qinIuImages.clear();
        // qinIuImages was just cleared, so an application without photos sends an empty images
        // value.
        if (selectList.isEmpty()) {
            submitApply();
            return;
        }
        // Without a token no upload starts. The token fetch is restarted and the user has to tap
        // submit again.
        if (TextUtils.isEmpty(qiNiuYunToken)) {
            ToastUtils.showLong("上传凭证获取失败,请重试");
            getQiNiuYunToken();
            return;
        }
        // One folder per submit, made of the date string and the current millis, with each photo
        // stored under its index: with two photos the keys end in /0 and /1.
        String qinIuFilePath = "motorke/uploads/" + QinIuUtils.getStringDate() + "/" + System.currentTimeMillis();
        for (int i = 0; i < selectList.size(); i++) {
            QinIuUtils.qinIuUpLoad(selectList.get(i).getPath(), qinIuFilePath + "/" + i, qiNiuYunToken, new QinIuUpLoadListener() {
                @Override
                public void upLoadSuccess(String key) {
                    qinIuImages.add("/" + key);
                    // The count is checked against selectList.size(): with 3 photos, only the
                    // third success calls submitApply. After any failed upload the count never
                    // reaches the size, so only the failure toast appears and the user must submit
                    // again.
                    if (qinIuImages.size() == selectList.size()) submitApply();
                }

                @Override
                public void upLoadFail(String error) {
                    ToastUtils.showLong(mContext.getString(R.string.Upload_failed, error));
                }
            });
        }
    }

    /**
     * Posts the application, with images as the comma-joined key list, which is empty when there
     * are no photos.
     */
    private void submitApply() {
        Map<String, String> applyParam = new HashMap<>();
        applyParam.put("method", "api/trade_order/apply_sale");
        applyParam.put("shop_order", shopOrder);
        applyParam.put("item_order", itemOrder);
        // The server's type code differs from applyType: 24 (return) sends 2, and any other value
        // sends 1.
        applyParam.put("type", applyType == 24 ? "2" : "1");
        applyParam.put("reason", refundReason);
        // The description is trimmed and may be empty, since nothing here requires it.
        applyParam.put("desc", editProblemDescription.getText().toString().trim());
        // This is the settlement quantity if that call succeeded, otherwise the value from the
        // intent.
        applyParam.put("num", itemNumber);
        applyParam.put("images", TextUtils.join(",", qinIuImages));
        String param = GsonUtils.toJson(applyParam);
        showLoadDialog();
        HttpRequest.submitApplyRefundDate(this, param, new HttpCallBack<RefundResultDate>() {
            @Override
            public void onSuccess(RefundResultDate refundResultDate) {
                dismissLoadDialog();
                // Opens the details screen by service number and finishes this one, so Back does
                // not return to the filled form.
                ReturnTheGoodDetailsActivity.start(mContext, applyType, refundResultDate.getService_no());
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
