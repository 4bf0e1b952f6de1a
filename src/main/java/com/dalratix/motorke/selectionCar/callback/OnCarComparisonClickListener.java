/*
 * Callback receiving the style id of a car item tapped on the comparison page.
 */
package com.dalratix.motorke.selectionCar.callback;

/**
 * 车型对比页面
 */
public interface OnCarComparisonClickListener {

    void onCarItemClick(String styleId);
}
