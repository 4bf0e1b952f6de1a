/*
 * Callback for refund application actions: viewing logistics, resubmitting, or canceling the
 * application.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnRefundApplicationListener {
    void onViewLogistics(String orderNo, String goodsId);

    void onResubmit(String orderId);

    void onApplicationCanceled(String orderId);

}
