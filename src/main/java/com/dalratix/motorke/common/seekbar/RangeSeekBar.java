/*
 * Draws a grey track, a red segment between leftValue and rightValue, and two red thumbs, and maps
 * touches from pixels to values in 0..maxProgress. A touch down picks which thumb to drag. Each
 * move clamps that thumb against the other and reports the change. A release may snap to a tick
 * before the stop callback. xOf and onTouchEvent convert with the same track, inset by thumbRadius
 * at each end, so drawing and touch stay aligned.
 */
package com.dalratix.motorke.common.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalratix.motorke.common.utils.SizeUtils;

/**
 * Two-thumb range bar from 0 to maxProgress with tick labels under it. With steps auto bonding,
 * a released thumb snaps to the nearest tick.
 */
public class RangeSeekBar extends View {

    private float maxProgress = 100;
    private float leftValue;
    private float rightValue = 100;
    private boolean stepsAutoBonding;
    /**
     * Number of equal intervals used for snapping. 0 turns snapping off even when stepsAutoBonding
     * is set.
     */
    private int steps;
    private CharSequence[] tickMarkTextArray;
    private OnRangeChangedListener onRangeChangedListener;
    /**
     * Set on ACTION_DOWN and read by every later move and release, so one gesture keeps dragging
     * the thumb it started on.
     */
    private boolean touchLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbRadius = SizeUtils.dp2px(10);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(SizeUtils.dp2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * The values are drawn as passed, without clamping, and no listener is called.
     */
    public void setProgress(float left, float right) {
        leftValue = left;
        rightValue = right;
        invalidate();
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStepsAutoBonding(boolean stepsAutoBonding) {
        this.stepsAutoBonding = stepsAutoBonding;
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        onRangeChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers. Height is fixed at 50dp, room for the track at
        // thumbRadius and the tick labels at 40dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), SizeUtils.dp2px(50));
    }

    /**
     * The thumbs' centres stay thumbRadius inside each edge, so a whole circle fits at either end.
     */
    private float lineWidth() {
        return getWidth() - thumbRadius * 2f;
    }

    /**
     * Example: with width 300px, thumbRadius 30px and maxProgress 100, value 50 maps to 30 + 240 *
     * 50 / 100 = 150, the middle.
     */
    private float xOf(float value) {
        return thumbRadius + lineWidth() * value / maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = thumbRadius;
        paint.setStrokeWidth(SizeUtils.dp2px(3));
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.parseColor("#E53D3D"));
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, paint);
        canvas.drawCircle(xOf(leftValue), y, thumbRadius, paint);
        canvas.drawCircle(xOf(rightValue), y, thumbRadius, paint);
        // Labels need at least two entries because they are spaced with length - 1 gaps. Label i
        // sits at fraction i / (n - 1) of the track.
        if (tickMarkTextArray == null || tickMarkTextArray.length < 2) return;
        paint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < tickMarkTextArray.length; i++) {
            canvas.drawText(tickMarkTextArray[i].toString(), thumbRadius + lineWidth() * i / (tickMarkTextArray.length - 1), SizeUtils.dp2px(40), paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inverse of xOf, clamped so a finger past either end pins the value at 0 or maxProgress.
        float value = Math.max(0, Math.min(maxProgress, (event.getX() - thumbRadius) / lineWidth() * maxProgress));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins. When both thumbs sit on the same value the distances tie,
                // so a touch left of them drags the left thumb and any other touch drags the right
                // one.
                touchLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue) || (value < leftValue);
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onRangeChangedListener != null) onRangeChangedListener.onStartTrackingTouch(this, touchLeft);
                break;
            case MotionEvent.ACTION_MOVE:
                move(value);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stepsAutoBonding && steps > 0) {
                    // Example: with steps 4 and maxProgress 100 the step is 25. A thumb released
                    // at 62 goes to round(2.48) * 25 = 50, and move reports that once more before
                    // onStopTrackingTouch.
                    float step = maxProgress / steps;
                    move(Math.round((touchLeft ? leftValue : rightValue) / step) * step);
                }
                if (onRangeChangedListener != null) onRangeChangedListener.onStopTrackingTouch(this, touchLeft);
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void move(float value) {
        if (touchLeft) {
            // The left thumb never passes the right and the right never passes the left. The last
            // listener argument is true at every call here.
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (onRangeChangedListener != null) onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
    }
}
