/*
 * Callback for a color or size option tap, with its id, parent id and checked state.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnProductColorOrSizeClickListener {
    void onProductItemClick(int curProductId, int curProductPid, boolean isChecked);
}
