/*
 * Shows a message in a platform AlertDialog with a negative button and a positive button. Each
 * button forwards its click, with this dialog, to the OnCenterHitMessageListener.
 */
package com.dalratix.motorke.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;

/**
 * 居中的提示确认框：取消 / 确定
 */
public class CenterHitMessageDialog extends AlertDialog {

    private OnCenterHitMessageListener onCenterHitMessageListener;

    public CenterHitMessageDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // The field is read only when a button is tapped, so a listener set after construction
        // still gets the click, whether it comes from the second constructor or the setter.
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            if (onCenterHitMessageListener != null) onCenterHitMessageListener.onNegativeClick(this);
        });
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (onCenterHitMessageListener != null) onCenterHitMessageListener.onPositiveClick(this);
        });
    }

    public CenterHitMessageDialog(Context context, String message, OnCenterHitMessageListener listener) {
        this(context, message);
        onCenterHitMessageListener = listener;
    }

    public void setOnCenterHitMessageListener(OnCenterHitMessageListener listener) {
        onCenterHitMessageListener = listener;
    }
}
