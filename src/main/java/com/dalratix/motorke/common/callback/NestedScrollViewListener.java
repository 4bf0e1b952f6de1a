/*
 * Scroll callbacks for a NestedScrollView: one reports old and new offsets on both axes, the other
 * reports the vertical offset alone.
 */
package com.dalratix.motorke.common.callback;

import androidx.core.widget.NestedScrollView;

public interface NestedScrollViewListener {
    // scrollY 为当前 NestedScrollView 已经向上滑动的距离，如果没有就为0
    void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void onScroll(int scrollY);
}
