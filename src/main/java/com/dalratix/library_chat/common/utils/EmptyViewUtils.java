/*
 * A fresh view is inflated on each call, so every adapter gets its own instance.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;

/**
 * Gives an adapter the empty view (R.layout.view_empty) with a hint and, optionally, an image.
 */
public class EmptyViewUtils {

    public static void bindEmptyView(Context context, BaseQuickAdapter adapter, String hint) {
        // With showImage false, resource 0 is never loaded and the image is hidden.
        bindEmptyView(context, adapter, 0, hint, false);
    }

    public static void bindEmptyView(Context context, BaseQuickAdapter adapter, int imageRes, String hint, boolean showImage) {
        View view = View.inflate(context, R.layout.view_empty, null);
        ((TextView) view.findViewById(R.id.text)).setText(hint);
        ImageView image = view.findViewById(R.id.image);
        if (showImage)
            image.setImageResource(imageRes);
        // GONE rather than INVISIBLE, so the hidden image takes no space in the layout.
        image.setVisibility(showImage ? View.VISIBLE : View.GONE);
        adapter.setEmptyView(view);
    }
}
