/*
 * Centered notice dialog with one acknowledge button. onCreateDialog sizes the window, initView
 * wires the button, and a click notifies OnNoticeButtonClickListener, if one is set, and then
 * dismisses.
 */
package com.dalratix.motorke.home.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseDialogFragment;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.home.callback.OnNoticeButtonClickListener;

/**
 * 功能描述：游览听说提示操作的说明
 */
public class NoticeDialogFragment extends BaseDialogFragment {

    private OnNoticeButtonClickListener onNoticeButtonClickListener;

    public void setOnNoticeButtonClickListener(OnNoticeButtonClickListener onNoticeButtonClickListener) {
        this.onNoticeButtonClickListener = onNoticeButtonClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_the_notice_dialog_view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 300dp is converted to pixels so the width holds across screen densities; the height
        // wraps the content, so the layout decides it.
        params.width = SizeUtils.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void initView() {
        get(R.id.tvIknowThat).setOnClickListener(this::onViewClick);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View view) {
        // The listener is called before dismiss. With no listener set, the button only closes the
        // dialog.
        if (view.getId() == R.id.tvIknowThat) {
            if (onNoticeButtonClickListener != null) {
                onNoticeButtonClickListener.onClickIKnowButton();
            }
            dismiss();
        }
    }
}
