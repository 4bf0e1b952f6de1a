/*
 * Callback that receives an add-to-cart request with item id, merchant id and quantity.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnAddShoppingCartListener {
    void onAddShoppingCart(int productItemId, int productMerchantId, int productNumber);
}
