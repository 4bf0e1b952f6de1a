/*
 * Keeps a clear icon in the end compound-drawable slot in step with focus and text, and empties
 * the field when a touch lifts over that icon. showClear recomputes the slot and runs from three
 * places: the constructor, every text change through the watcher this view registers on itself,
 * and every focus change. onTouchEvent checks the same slot, so the tap clears text only while
 * showClear has put the icon there.
 */
package com.dalratix.motorke.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end while it has focus and text.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Sized to the text size in pixels so the icon matches the line height;
        // setCompoundDrawables uses the bounds already set on a drawable, so this must happen
        // before showClear.
        clearDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(this);
        setOnFocusChangeListener((v, hasFocus) -> showClear());
        showClear();
    }

    private void showClear() {
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots are passed back unchanged, so drawables set in layout XML survive;
        // only the right slot, index 2, is replaced or cleared.
        setCompoundDrawables(drawables[0], drawables[1], hasFocus() && length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showClear();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
