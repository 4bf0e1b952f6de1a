/*
 * Callback that reports the chosen specification as two parent-and-child id pairs.
 */
package com.dalratix.motorke.equipment.callback;

public interface OnProductSpecificationsListener {
    void onProductSpecifications(int itemOnePid, int itemOneId, int itemTwoPid, int itemTwoId);
}
