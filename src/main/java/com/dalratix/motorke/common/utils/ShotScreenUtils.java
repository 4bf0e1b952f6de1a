/*
 * Renders a view's current drawing into a new ARGB_8888 bitmap of the view's size.
 */
package com.dalratix.motorke.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ShotScreenUtils {

    /**
     * The view as it is drawn now.
     */
    public static Bitmap loadBitmapFromViewBySystem(View view) {
        // Each side is at least 1 pixel, because createBitmap rejects a zero size from a view not
        // yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
