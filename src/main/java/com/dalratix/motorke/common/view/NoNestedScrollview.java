/*
 * Passes each scroll change of this NestedScrollView to an optional listener, first with the new
 * and old offsets of both axes, then with the new vertical offset alone. Until
 * setScrollViewListener is called, scrolls are reported to no one.
 */
package com.dalratix.motorke.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.dalratix.motorke.common.callback.NestedScrollViewListener;

/**
 * NestedScrollView that reports its scroll offset to a NestedScrollViewListener.
 */
public class NoNestedScrollview extends NestedScrollView {

    private NestedScrollViewListener scrollViewListener;

    public NoNestedScrollview(Context context) {
        super(context);
    }

    public NoNestedScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(NestedScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            // onScroll gets only t, the new vertical scroll offset in pixels.
            scrollViewListener.onScroll(t);
        }
    }
}
