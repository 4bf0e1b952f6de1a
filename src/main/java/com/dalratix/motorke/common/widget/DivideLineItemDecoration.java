/*
 * Reserves space below every item except the last in getItemOffsets and paints the divider into
 * that space in onDraw. Both methods use the same position test, so the paint fills exactly the
 * gap left open.
 */
package com.dalratix.motorke.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured divider of the given height (dp) under every row but the last.
 */
public class DivideLineItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public DivideLineItemDecoration(Context context, int color, int heightDp) {
        paint.setColor(color);
        // Converted from dp to pixels by truncation, but never below one; e.g. 1 dp at density
        // 0.75 gives 0.75, truncated to 0, then raised to 1.
        height = Math.max(1, (int) (heightDp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) outRect.bottom = height;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            // Spans the list's width inside its horizontal padding, from the child's bottom down
            // by height.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
