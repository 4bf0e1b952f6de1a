/*
 * An EditText with no added behaviour, built from layout XML through its attribute constructor.
 */
package com.dalratix.library.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RadiusEditText extends EditText {

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
