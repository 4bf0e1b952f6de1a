/*
 * Bottom sheet fragment for sharing a product, with two share buttons and a cancel button. A share
 * tap reports code 1 or 2 to the OnShareItemClickListener, and every tap then closes the sheet.
 */
package com.dalratix.motorke.home.dialog;

import android.view.View;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;

/**
 * <pre>
 *     desc   : 分享产品
 * </pre>
 */
public class ShareProductDialogFragment extends BaseBottomSheetFragment implements View.OnClickListener{

    /**
     * tvShareWxFriend sends TYPE_ONE and tvPrivateLetters sends TYPE_TWO. The listener must use
     * this dialog's numbering, since ShareDialogFragment gives 2 to make card.
     */
    public static final int TYPE_ONE = 1 ;
    public static final int TYPE_TWO = 2 ;
    public static final int TYPE_THREE = 3 ;

    private OnShareItemClickListener onShareItemClickListener;

    @Override
    public int getLayoutResId() {
        return R.layout.include_share_product_dialog_layout;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.tvShareWxFriend).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.tvPrivateLetters).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.tvCancel).setOnClickListener(this::onClick);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    /**
     * Every case falls through to the final dismiss, so any tap closes the sheet. Cancel reports
     * nothing, and a missing listener leaves the share buttons doing nothing but closing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvShareWxFriend:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_ONE);
                }
                break;
            case R.id.tvPrivateLetters:
                if (null != onShareItemClickListener) {
                    onShareItemClickListener.onItemShareClick(TYPE_TWO);
                }
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }
}
