/*
 * Receives positive or negative button clicks, each with the dialog that fired it.
 */
package com.dalratix.motorke.common.callback;

import android.app.Dialog;

public interface OnCenterHitMessageListener {
    void onPositiveClick(Dialog dialog);
    void onNegativeClick(Dialog dialog);
}
