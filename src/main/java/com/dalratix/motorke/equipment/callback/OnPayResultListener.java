/*
 * Callback that reports either the chosen payment type or that the payment sheet was closed.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnPayResultListener {
    void chooseTypeToPay(int payType);

    void closePayDialog();
}
