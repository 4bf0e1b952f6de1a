/*
 * Callback through which a car filter reports a chosen style, or the selected price and level
 * values.
 */
package com.dalratix.motorke.selectionCar.callback;

public interface OnCarFilterClickListener {

    void onItemStyleId(String styleId, String styleName);
    void onItemFilterText(int pricePosition, String startPrice, int carInsideId, int rowLevel);
}
