/*
 * Bottom sheet that shows an amount and lets the user pick one of two payment types from a radio
 * group. It then reports either the choice or a close action to an OnPayResultListener. The amount
 * travels in the arguments under "money" and is read in initView. Radio changes only update
 * payType; the listener sees that value only when the confirm button is pressed, and either button
 * also dismisses the sheet.
 */
package com.dalratix.motorke.equipment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.equipment.callback.OnPayResultListener;

public class PaymentDialogFragment extends BaseBottomSheetFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final int PAY_OF_ALIPAY_TYPE = 2;
    public static final int PAY_OF_WECHAT_TYPE = 3;

    private String payMoney;
    /**
     * Starts at PAY_OF_ALIPAY_TYPE, so confirming without touching the radio group still reports a
     * type.
     */
    private int payType = PAY_OF_ALIPAY_TYPE;
    private TextView tvConfirmThePayment;
    private TextView tvTotalMoney;
    private RadioButton rbAliBaBaPay;
    private RadioButton rbWxChatPay;
    private RelativeLayout rlCloseDialog;
    private RadioGroup rgPaymentButtons;
    public OnPayResultListener onPayResultListener;

    /**
     * Use this factory, because initView reads the "money" argument from getArguments(), which is
     * null for a fragment that was constructed with no arguments set.
     */
    public static PaymentDialogFragment newInstance(String money) {
        PaymentDialogFragment fragment = new PaymentDialogFragment();
        Bundle args = new Bundle();
        args.putString("money", money);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_the_payment_dialog_layout;
    }

    @Override
    public void initView() {
        payMoney = getArguments().getString("money");
        rlCloseDialog = get(R.id.rlCloseDialog);
        rlCloseDialog.setOnClickListener(this::onClick);
        tvTotalMoney = get(R.id.tvTotalMoney);
        rgPaymentButtons = get(R.id.rgPaymentButtons);
        rgPaymentButtons.setOnCheckedChangeListener(this::onCheckedChanged);
        rbAliBaBaPay = get(R.id.rbAliBaBaPay);
        rbWxChatPay = get(R.id.rbWxChatPay);
        tvConfirmThePayment = get(R.id.tvConfirmThePayment);
        tvConfirmThePayment.setOnClickListener(this::onClick);
        // A null or empty amount leaves tvTotalMoney with its layout text; otherwise the amount is
        // filled into the the_price pattern.
        if (!TextUtils.isEmpty(payMoney)) {
            tvTotalMoney.setText(mContext.getString(R.string.the_price, payMoney));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirmThePayment:
                if (onPayResultListener != null) {
                    // Reports the payType currently held, which is the default unless the radio
                    // group has changed it.
                    onPayResultListener.chooseTypeToPay(payType);
                }
                break;
            case R.id.rlCloseDialog:
                if (onPayResultListener != null) {
                    onPayResultListener.closePayDialog();
                }
                break;
        }
        // Every click, whether confirm or close, ends here by dismissing the sheet after the
        // listener call.
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave payType as it was.
        switch (checkedId) {
            case R.id.rbAliBaBaPay:
                payType = PAY_OF_ALIPAY_TYPE;
                break;
            case R.id.rbWxChatPay:
                payType = PAY_OF_WECHAT_TYPE;
                break;
        }
    }
}
