/*
 * Callback for a tapped car style item, passing its id and name.
 */
package com.dalratix.motorke.selectionCar.callback;

public interface OnCarStyleItemClickListener {


    void onStyleItemClick(String styleId, String styleName);
}
