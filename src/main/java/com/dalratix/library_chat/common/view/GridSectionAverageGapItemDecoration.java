/*
 * Converts the gaps from dp using the system display density. For each grid cell, the total
 * horizontal space (two edges plus the gaps between columns) is split into equal shares, so every
 * column gives up the same width. Full-span section heads get no offsets. Other cells get the
 * vertical gap above them, and cells in the last span group also get the bottom edge.
 */
package com.dalratix.library_chat.common.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps (dp) between the cells of a grid whose section heads span the full width; heads get
 * no gap, and edge gaps are added at the sides and below the last row.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final int gapH, gapV, edgeH, edgeV;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float edgeHorizontalDp, float edgeVerticalDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        gapH = (int) (gapHorizontalDp * density);
        gapV = (int) (gapVerticalDp * density);
        edgeH = (int) (edgeHorizontalDp * density);
        edgeV = (int) (edgeVerticalDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires a GridLayoutManager and GridLayoutManager layout params; anything else throws
        // ClassCastException.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = manager.getSpanCount();
        if (params.getSpanSize() == spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = params.getSpanIndex();
        // With 3 columns, edgeH 10 and gapH 6, total is 32 and each is 10 after integer division.
        // Columns then get (left, right) of (10, 0), (6, 4) and (2, 8): each inner gap is 6, and
        // rounding leaves a right edge of 8.
        int total = 2 * edgeH + (spanCount - 1) * gapH;
        int each = total / spanCount;
        int left = edgeH + column * (gapH - each);
        outRect.set(left, gapV, each - left, 0);
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        // The cell's span group is compared with that of the last adapter item, so every cell in
        // the final row gets edgeV at the bottom. No top edge is added beyond gapV.
        if (position != RecyclerView.NO_POSITION
                && lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount))
            outRect.bottom = edgeV;
    }
}
