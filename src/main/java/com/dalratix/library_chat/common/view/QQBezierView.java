package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The unread badge. While enabled it can be dragged away: released far enough from its place it
 * disappears.
 */
public class QQBezierView extends AppCompatTextView {
    private boolean enable = true;
    private float downX, downY;

    public QQBezierView(Context context) {
        this(context, null);
    }

    public QQBezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                break;
            default:
                if (Math.hypot(getTranslationX(), getTranslationY()) > 3 * Math.max(getWidth(), getHeight()))
                    setVisibility(View.GONE);
                setTranslationX(0);
                setTranslationY(0);
        }
        return true;
    }
}
