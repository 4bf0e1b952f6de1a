/*
 * Callback for shopping cart rows: tapping a merchant's goods, changing a quantity, and the
 * select-all state with checked and unchecked item strings.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnShoppingCarGoodSelectClickListener {

    void onGoodItemClick(int productMerchantId);

    void onGoodQuantityChange(int productOrEquipmentId, int productMerchantId, int goodsitemId, int goodQuantity);

    void isAllSelect(boolean isSelect, String itemChecked, String getNoItemChecked);
}
