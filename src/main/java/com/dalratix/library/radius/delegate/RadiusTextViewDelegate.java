/*
 * Each text-colour setter stores its value and rebuilds the TextView's colour list, then returns
 * the delegate typed as T so these calls chain with the background setters.
 */
package com.dalratix.library.radius.delegate;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * RadiusViewDelegate plus the text colours of the normal, pressed and disabled states.
 */
@SuppressWarnings("unchecked")
public class RadiusTextViewDelegate<T extends RadiusTextViewDelegate> extends RadiusViewDelegate<T> {

    private Integer textColor, textPressedColor, textDisabledColor;

    public RadiusTextViewDelegate(TextView view) {
        super(view);
    }

    public T setTextColor(int color) {
        textColor = color;
        return applyText();
    }

    public T setTextPressedColor(int color) {
        textPressedColor = color;
        return applyText();
    }

    public T setTextDisabledColor(int color) {
        textDisabledColor = color;
        return applyText();
    }

    /**
     * States are matched in order: disabled first, then pressed, then the empty set as the
     * catch-all, so a disabled view never shows the pressed colour. With no normal colour set, the
     * view's current default colour is kept; after an earlier call that is the normal colour set
     * then.
     */
    private T applyText() {
        TextView textView = (TextView) view;
        int normal = textColor != null ? textColor : textView.getTextColors().getDefaultColor();
        textView.setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{textDisabledColor != null ? textDisabledColor : normal,
                        textPressedColor != null ? textPressedColor : normal, normal}));
        return (T) this;
    }
}
