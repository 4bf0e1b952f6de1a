package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid that does not scroll and measures to its full height, for one page of stickers.
 */
public class StickerGridView extends GridView {

    public StickerGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
