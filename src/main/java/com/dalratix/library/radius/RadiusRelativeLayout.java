/*
 * A RelativeLayout that owns a RadiusViewDelegate bound to itself; its background is left
 * untouched until code calls a setter on getDelegate, which then rebuilds it.
 */
package com.dalratix.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalratix.library.radius.delegate.RadiusViewDelegate;

public class RadiusRelativeLayout extends RelativeLayout {

    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
