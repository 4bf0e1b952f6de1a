/*
 * Draws the setIndex strings in equal-height rows and maps touches back to them. On down and move
 * events the finger's y picks a row, whose string is shown in the optional TextView and sent to
 * the optional listener; up or cancel only hides the TextView. With no strings nothing is drawn
 * and touches are not consumed.
 */
package com.dalratix.motorke.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalratix.motorke.common.utils.SizeUtils;

/**
 * Vertical letter index at the right of a list. Touching a letter reports it and shows it in the
 * selected-index TextView until the finger lifts.
 */
public class RightIndexBar extends View {

    public interface OnIndexChangedListener {
        void onIndexChanged(String index);
    }

    private String[] indexes = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView selectedIndexTextView;
    private OnIndexChangedListener onIndexChangedListener;

    public RightIndexBar(Context context) {
        this(context, null);
    }

    public RightIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(SizeUtils.dp2px(11));
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndex(String[] indexes) {
        this.indexes = indexes;
        invalidate();
    }

    public void setSelectedIndexTextView(TextView textView) {
        selectedIndexTextView = textView;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        onIndexChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.length == 0) return;
        float itemHeight = (float) getHeight() / indexes.length;
        for (int i = 0; i < indexes.length; i++) {
            // Baseline is the row centre plus a third of the text size, which drops the glyphs so
            // they look centred; e.g. 520 px and 26 strings give 20 px rows, so row 0's baseline
            // is 10 + textSize/3.
            canvas.drawText(indexes[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (selectedIndexTextView != null) selectedIndexTextView.setVisibility(GONE);
            return true;
        }
        // Clamped so a finger dragged past either end still picks the first or last row; e.g. y =
        // 130 on a 520 px bar with 26 strings gives 130 / 520 * 26 = 6.5, truncated to row 6.
        int position = Math.max(0, Math.min(indexes.length - 1, (int) (event.getY() / getHeight() * indexes.length)));
        if (selectedIndexTextView != null) {
            selectedIndexTextView.setText(indexes[position]);
            selectedIndexTextView.setVisibility(VISIBLE);
        }
        if (onIndexChangedListener != null) onIndexChangedListener.onIndexChanged(indexes[position]);
        return true;
    }
}
