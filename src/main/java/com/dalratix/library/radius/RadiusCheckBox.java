/*
 * A CheckBox with no added behaviour, built from layout XML through its attribute constructor.
 */
package com.dalratix.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RadiusCheckBox extends CheckBox {

    public RadiusCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
