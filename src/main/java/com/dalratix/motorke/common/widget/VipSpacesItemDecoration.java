/*
 * Gives every item the same left, right and bottom offsets in pixels and the top offset only to
 * adapter position 0, so consecutive items are separated by the bottom value alone.
 */
package com.dalratix.motorke.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fixed gaps around each item; the top gap only above the first.
 */
public class VipSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public VipSpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, parent.getChildAdapterPosition(view) == 0 ? top : 0, right, bottom);
    }
}
