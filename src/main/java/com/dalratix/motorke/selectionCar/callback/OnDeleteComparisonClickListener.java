/*
 * Callback fired when the user confirms deleting the comparison.
 */
package com.dalratix.motorke.selectionCar.callback;

public interface OnDeleteComparisonClickListener {

    void onDeleteComparison();
}
