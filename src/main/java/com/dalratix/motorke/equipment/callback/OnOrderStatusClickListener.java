/*
 * Callback through which an order view reports what the user does with an order: logistics, item
 * taps, contacting service, refund, cancel, delete, paying, confirming receipt and evaluating.
 * Most actions carry the order id and, where needed, the goods id.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnOrderStatusClickListener {

    void onViewLogistics(String orderNo, String goodsId);

    void onGoodItemClick(String orderId, String goodsId);

    void onContactCustomerService(String customerServicePhone, String customerServiceWx,
                                  String bossTelephone, String pageTurnOfTelephone);

    void onRequestGoodRefund(String orderId);

    void onCancelOrder(String orderId, String goodsId);

    void onDeleteOrder(String orderId, String goodsId);

    void onPayImmediately(String orderNo, String orderPrice);

    void onConfirmReceipt(String orderId, String goodsId);

    void onEvaluationOrder(String orderId, String goodsId);

}
