/*
 * Callback that receives the chosen date and time as one string.
 */
package com.dalratix.motorke.common.pickerview;

/**
 * 描    述：选择时间的点击事件
 */
public interface OnSelectTimeClickListener {

    void onDateTime(String dateTime);

}
