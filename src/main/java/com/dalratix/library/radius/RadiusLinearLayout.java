/*
 * A LinearLayout with no added behaviour, inflated from XML through its only constructor, the
 * attribute one.
 */
package com.dalratix.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
