/*
 * Callback that reports whether a refund of goods or of money only was chosen.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnRefundGoodOrMoneyClickListener {
    void onRefundGoodClick();
    void onRefundMoneyClick();
}
