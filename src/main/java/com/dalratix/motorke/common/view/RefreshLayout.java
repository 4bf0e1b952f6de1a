/*
 * Sets one progress colour from the app's colour resources; the one-argument constructor delegates
 * here, so views from layouts and from code look the same.
 */
package com.dalratix.motorke.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalratix.motorke.R;

/**
 * Pull-to-refresh container of the lists, in the app's accent colour.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.color_e53d3d);
    }
}
