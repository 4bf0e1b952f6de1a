/*
 * Bottom sheet with two after-sales choices, refunding goods or refunding money only. Each tap
 * goes to the registered OnRefundGoodOrMoneyClickListener and then closes the sheet. The listener
 * is optional, and it must be set before the tap in order to receive it.
 */
package com.dalratix.motorke.equipment.dialog;

import android.view.View;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.equipment.callback.OnRefundGoodOrMoneyClickListener;

public class ApplyForAfterSalesDialog extends BaseBottomSheetFragment implements View.OnClickListener {
    private OnRefundGoodOrMoneyClickListener onRefundGoodOrMoneyClickListener;

    public void setOnRefundGoodOrMoneyClickListener(OnRefundGoodOrMoneyClickListener onRefundGoodOrMoneyClickListener) {
        this.onRefundGoodOrMoneyClickListener = onRefundGoodOrMoneyClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_apply_for_after_sales_dialog_layout;
    }

    @Override
    public void initView() {
        // Both rows send their clicks to onClick, which dispatches on the view id.
        rootView.findViewById(R.id.rlOnlyRefundMoney).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.rlOnlyRefundGood).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlOnlyRefundGood:
                if (onRefundGoodOrMoneyClickListener != null){
                    onRefundGoodOrMoneyClickListener.onRefundGoodClick();
                }
                break;
            case R.id.rlOnlyRefundMoney:
                if (onRefundGoodOrMoneyClickListener != null){
                    onRefundGoodOrMoneyClickListener.onRefundMoneyClick();
                }
                break;
            default:
                break;
        }
        // This runs after the switch for every click, including unhandled ids, so the sheet closes
        // even when no listener is set.
        dismiss();
    }
}
