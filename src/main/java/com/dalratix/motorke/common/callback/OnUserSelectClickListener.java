/*
 * Reports whether all items are selected, with the selection count as a string.
 */
package com.dalratix.motorke.common.callback;

public interface OnUserSelectClickListener {
    /*是否全选*/
    void isAllSelect(boolean selectAll,String selectNumber);

}
