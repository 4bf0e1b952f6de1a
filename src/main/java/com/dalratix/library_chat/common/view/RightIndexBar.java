package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * The letter index at the right of a contact list; a touched letter is reported once.
 */
public class RightIndexBar extends IndexBar {
    private OnIndexChangedListener onIndexChangedListener;

    public RightIndexBar(Context context) {
        this(context, null);
    }

    public RightIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchingLetterChangedListener(new OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (onIndexChangedListener != null)
                    onIndexChangedListener.onIndexChanged(s);
            }

            @Override
            public void onTouchingStart(String s) {
            }

            @Override
            public void onTouchingEnd(String s) {
            }
        });
    }

    public void setIndex(String[] letters) {
        setNavigators(Arrays.asList(letters));
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String index);
    }
}
