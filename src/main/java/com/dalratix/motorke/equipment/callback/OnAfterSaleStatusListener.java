/*
 * Callback for after-sales actions on an order, such as applying for after-sales, evaluating, and
 * requesting or viewing refunds in the to-be-delivered and to-be-received states.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnAfterSaleStatusListener {

    void onApplyForAfterSales(String orderId, String goodsSkuIds, String goodsId);

    void onEvaluationOrder(String orderId, String goodsId);

    void onRequestRefundOfToBeDelivered(String orderId);

    void onRefundDetailsOfToBeDelivered(String orderId);

    void onRefundGoodDetailsOfToBeReceived(String orderId);

    void onRefundDetailsOfToBeReceived(String orderId);
}
