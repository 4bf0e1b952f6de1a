/*
 * Opens, renews or upgrades a membership tier and takes payment for it. start passes a tier id,
 * and initView loads that tier's details and shows them. The action button places a payment order,
 * either as an order string for Alipay or as a WxPayReqInfo for WeChat Pay, and then hands it to
 * PaymentUtils. The radio group writes payType, and the order method reads it to choose both the
 * request and the payment flow. payType stays on Alipay until another button is checked. After a
 * reported successful payment, getMemberDetails runs again so the screen shows the new state.
 * Every request shows the loading dialog first and dismisses it in both its success and failure
 * callbacks.
 */
package com.dalratix.motorke.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.alipay.OnAliPayCallBackListener;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.PaymentUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.mine.model.MemberDetails;
import com.dalratix.motorke.wxapi.WeiXinPayUtils;
import com.dalratix.motorke.wxapi.WxPayReqInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *  开通VIP 的界面
 */
public class JoinMembershipActivity extends BaseLibActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tvMemberTitle)
    TextView tvMemberTitle;
    @BindView(R.id.tvExpireDate)
    TextView tvExpireDate;
    @BindView(R.id.ivMemberLogo)
    ImageView ivMemberLogo;
    @BindView(R.id.tvValidityPeriod)
    TextView tvValidityPeriod;
    @BindView(R.id.tvMemberBenefits)
    TextView tvMemberBenefits;
    @BindView(R.id.tvUpgradeInstructions)
    TextView tvUpgradeInstructions;
    @BindView(R.id.memberDivideLine)
    View memberDivideLine;
    @BindView(R.id.rbAliBaBaPay)
    RadioButton rbAliBaBaPay;
    @BindView(R.id.rbWxChatPay)
    RadioButton rbWxChatPay;
    @BindView(R.id.rgPaymentButtons)
    RadioGroup rgPaymentButtons;
    @BindView(R.id.tvOpenNowText)
    TextView tvOpenNowText;

    /**
     * vip分类显示的ID
     */
    private int classType ;

    /**
     * 支付方式 : 微信
     */
    public static final int PAY_OF_WECHAT_TYPE  = 2;
    /**
     * 支付方式 ： 支付宝
     */
    public static final int PAY_OF_ALIPAY_TYPE  = 1;


    /**
     *  默认加入会员的 支付宝支付
     */
    private int payType = PAY_OF_ALIPAY_TYPE;

    /**
     * type is the tier id that initView reads back as classType, defaulting to -1 when it is
     * absent. MemberHomeActivity passes 3, 2 or 1.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, JoinMembershipActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_membership;
    }

    @Override
    public void initView() {
        // classType must be set before getMemberDetails runs on the next lines. It is sent as the
        // detail request id and later as the order's "id".
        classType = getIntent().getIntExtra("type", -1);
        // This method reference points to this activity's own onCheckedChanged, which keeps
        // payType in sync with the checked button.
        rgPaymentButtons.setOnCheckedChangeListener(this::onCheckedChanged);
        getMemberDetails();
    }

    @Override
    public void initData() {

    }

    /**
     * Fetches the details for classType and fills the header, validity, benefits and action
     * button. On failure it only dismisses the dialog and shows the server message. A null result
     * also leaves every view as it was.
     */
    private void getMemberDetails(){
        showLoadDialog();
        HttpRequest.getMemberDetails(this, classType, new HttpCallBack<MemberDetails>() {
            @Override
            public void onSuccess(MemberDetails memberDetails) {
                dismissLoadDialog();
                if (memberDetails != null) {
                    GlideUtils.loadObjectImage(mContext,memberDetails.getLogimage(),ivMemberLogo);
                    tvMemberTitle.setText(memberDetails.getName());
                    tvExpireDate.setText(memberDetails.getEnd_time()+"过期");
                    tvValidityPeriod.setText(memberDetails.getTime());
                    tvMemberBenefits.setText(memberDetails.getDescribe());
                    // When dec > 0, the upgrade instructions are shown and the divider is hidden;
                    // otherwise the reverse. Exactly one of the two is ever visible.
                    tvUpgradeInstructions.setVisibility(memberDetails.getDec() > 0? View.VISIBLE :View.GONE);
                    memberDivideLine.setVisibility(memberDetails.getDec() > 0? View.GONE : View.VISIBLE);
                    // ch picks the button wording: 1 for open now, 2 for renew, 3 for upgrade.
                    // Each wording is formatted with open_price, and any other value keeps the
                    // layout's original text.
                    switch (memberDetails.getCh()) {
                        case 1:
                            tvOpenNowText.setText(mContext.getString(R.string.Open_now_text,memberDetails.getOpen_price()));
                            break;
                        case 2:
                            tvOpenNowText.setText(mContext.getString(R.string.Renew_immediately_text,memberDetails.getOpen_price()));
                            break;
                        case 3:
                            tvOpenNowText.setText(mContext.getString(R.string.upgrade_immediately,memberDetails.getOpen_price()));
                            break;
                    }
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
     * The action button is wired through the binding class with debounced clicks, and it goes
     * straight to order creation.
     */
    @OnClick(R.id.tvOpenNowText)
    public void onViewClicked() {
        selectPayTypeToPaymentOrder();
    }

    /**
     * 选定支付方式的 支付订单
     */
    private void selectPayTypeToPaymentOrder(){
        // The order parameters are serialized into one JSON string. "method" names the server API,
        // and id and pay travel as strings. For example, classType 2 with WeChat gives id "2" and
        // pay "2".
        Map<String, String> paymentOrderParam = new HashMap<>();
        paymentOrderParam.put("method", "api/vip/open");
        paymentOrderParam.put("id", String.valueOf(classType));
        paymentOrderParam.put("pay", String.valueOf(payType));
        String param = GsonUtils.toJson(paymentOrderParam);
        showLoadDialog();
        // payType is 1 or 2, set by onCheckedChanged. It selects both the server request and the
        // client payment flow.
        switch (payType) {
            case PAY_OF_ALIPAY_TYPE:
                // The Alipay order request also carries the stored user token. The server answers
                // with an order string that is passed to PaymentUtils.
                HttpRequest.resultStringData(this, UserInfo.getUserToken(), param, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String alipayJson) {
                        dismissLoadDialog();
                        // An empty order string dismisses the dialog and does nothing else, with
                        // no message shown.
                        if (!TextUtils.isEmpty(alipayJson)) {
                            PaymentUtils.userAliPayPaymentOrder(mContext, alipayJson, new OnAliPayCallBackListener() {
                                @Override
                                public void onSuccess() {
                                    // Reloading the details after payment updates the expiry date
                                    // and button wording for the new membership state.
                                    getMemberDetails();
                                    ToastUtils.showLong(mContext.getString(R.string.Pay_for_success));
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.showLong(mContext.getString(R.string.Cancel_the_payment));
                                }

                                @Override
                                public void onFailed() {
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
            case PAY_OF_WECHAT_TYPE:
                // The WeChat branch sends only the JSON parameters. Its result listener has just
                // success and cancel callbacks, so no failure message is shown from that flow.
                HttpRequest.useWeChatPayment(this, param, new HttpCallBack<WxPayReqInfo>() {
                    @Override
                    public void onSuccess(WxPayReqInfo response) {
                        dismissLoadDialog();
                        if (response != null) {
                            PaymentUtils.userWeChatPaymentOrder(mContext, response, new WeiXinPayUtils.OnWxPayResultListener() {
                                @Override
                                public void onSuccess() {
                                    getMemberDetails();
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
        }
    }

    /**
     * Maps the checked button id to the pay code. Any other id leaves payType unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.rbAliBaBaPay :
                payType = PAY_OF_ALIPAY_TYPE;
                break;
            case R.id.rbWxChatPay :
                payType = PAY_OF_WECHAT_TYPE;
                break;
        }
    }

}
