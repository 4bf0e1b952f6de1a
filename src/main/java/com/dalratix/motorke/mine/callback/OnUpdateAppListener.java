/*
 * Callback through which the update dialog reports update-now or cancel.
 */
package com.dalratix.motorke.mine.callback;

public interface OnUpdateAppListener {

    void onUpdateApp();

    void onCancel();
}
