/*
 * Every setter stores one value and calls apply, which replaces the view's whole background. Any
 * background from XML is therefore lost at the first call, and the order of the setter calls does
 * not change the final result. Setters return the delegate cast to T for chaining, as in
 * setRadius(8).setStrokeWidth(2).setStrokeColor(c).
 */
package com.dalratix.library.radius.delegate;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Builds a view's background from code: corner radius (or half the height), stroke, and colours
 * for the normal, pressed and disabled states. An unset pressed or disabled colour follows the
 * normal one.
 */
@SuppressWarnings("unchecked")
public class RadiusViewDelegate<T extends RadiusViewDelegate> {

    protected final View view;
    private float radius;
    private boolean radiusHalfHeight;
    private int strokeWidth;
    /**
     * Ints that are never set stay 0, which as an ARGB colour is fully transparent.
     */
    private int strokeColor, backgroundColor;
    /**
     * Boxed so that null can mean unset; apply then falls back to the normal colours.
     */
    private Integer strokePressedColor, backgroundPressedColor, backgroundDisabledColor;

    public RadiusViewDelegate(View view) {
        this.view = view;
    }

    public T setRadius(float radius) {
        this.radius = radius;
        return apply();
    }

    public T setRadiusHalfHeightEnable(boolean enable) {
        radiusHalfHeight = enable;
        return apply();
    }

    public T setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return apply();
    }

    public T setStrokeColor(int color) {
        strokeColor = color;
        return apply();
    }

    public T setStrokePressedColor(int color) {
        strokePressedColor = color;
        return apply();
    }

    public T setBackgroundColor(int color) {
        backgroundColor = color;
        return apply();
    }

    public T setBackgroundPressedColor(int color) {
        backgroundPressedColor = color;
        return apply();
    }

    public T setBackgroundDisabledColor(int color) {
        backgroundDisabledColor = color;
        return apply();
    }

    protected T apply() {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, so disabled wins over pressed, and
        // the empty state set must stay last as the catch-all. The disabled shape keeps the normal
        // stroke.
        drawable.addState(new int[]{-android.R.attr.state_enabled},
                shape(backgroundDisabledColor != null ? backgroundDisabledColor : backgroundColor, strokeColor));
        drawable.addState(new int[]{android.R.attr.state_pressed},
                shape(backgroundPressedColor != null ? backgroundPressedColor : backgroundColor,
                        strokePressedColor != null ? strokePressedColor : strokeColor));
        drawable.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(drawable);
        return (T) this;
    }

    private GradientDrawable shape(int color, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // Integer.MAX_VALUE is limited by the drawable to half the shorter side, which gives round
        // ends at any size; otherwise radius is in pixels.
        shape.setCornerRadius(radiusHalfHeight ? Integer.MAX_VALUE : radius);
        shape.setStroke(strokeWidth, stroke);
        return shape;
    }
}
