/*
 * Uses a map from adapter position to title. getItemOffsets leaves a bar's height above each item
 * that has a header, and onDraw paints the bar in that gap. onDrawOver paints the title of the
 * last header at or before the first visible item at the top edge, over the items. Bar height and
 * text size are scaled by screen density.
 */
package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Section titles over a list: headers (position -> title) are drawn above their first item, and
 * the title of the section at the top stays pinned while it scrolls.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
    private final Map<Integer, String> headers;
    private final int height;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, Map<Integer, String> headers) {
        this.headers = headers;
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp in pixels: density 2.0 gives 60 px, used both for the reserved gap and for the
        // bar.
        height = (int) (30 * density);
        background.setColor(Color.rgb(0xF2, 0xF2, 0xF2));
        text.setColor(Color.GRAY);
        text.setTextSize(13 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions missing from the map, including NO_POSITION for a view being removed, get no
        // gap.
        outRect.set(0, headers.containsKey(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = headers.get(parent.getChildAdapterPosition(child));
            if (title != null)
                drawBar(c, parent, child.getTop() - height, title);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0)
            return;
        // Child 0 is the topmost attached view, which may be partly scrolled off.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int best = -1;
        // Finds the largest header position not after first: headers {0, 5, 12} with first 7 give
        // 5. When no header is at or before first, nothing is pinned.
        for (int position : headers.keySet())
            if (position <= first && position > best)
                best = position;
        if (best >= 0)
            drawBar(c, parent, 0, headers.get(best));
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, background);
        // The text starts half a bar height in from the padding. Adding a third of the text size
        // to the middle puts the baseline just below centre, so the glyphs look centred.
        c.drawText(title, parent.getPaddingLeft() + height / 2f, top + height / 2f + text.getTextSize() / 3, text);
    }
}
