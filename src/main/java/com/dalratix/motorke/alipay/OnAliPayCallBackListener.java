package com.dalratix.motorke.alipay;

/**
 * Result of an Alipay payment order.
 */
public interface OnAliPayCallBackListener {

    void onSuccess();

    void onCancel();

    void onFailed();
}
