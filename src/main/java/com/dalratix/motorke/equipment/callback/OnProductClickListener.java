/*
 * Callback for a tap on a product item or on its "more" entry.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnProductClickListener {
    void onProductItemClick(int productId, int productMerchantId, String productSmallImage);
    void onClickMoreItem(int productId);
}
