/*
 * Callback for deleting a filter tag, given its position and level text.
 */
package com.dalratix.motorke.selectionCar.callback;

public interface OnCarFilterTagClickListener {

    void onCarTagDeleteClick(int position, String rowLevelText);
}
