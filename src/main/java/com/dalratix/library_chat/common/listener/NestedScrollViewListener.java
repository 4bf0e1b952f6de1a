/*
 * Callbacks for a NestedScrollView: the raw scroll change with old and new offsets, and a single
 * top offset.
 */
package com.dalratix.library_chat.common.listener;

import androidx.core.widget.NestedScrollView;

public interface NestedScrollViewListener {

    void onScrollChanged(NestedScrollView scrollView, int left, int top, int oldLeft, int oldTop);

    void onScroll(int topY);
}
