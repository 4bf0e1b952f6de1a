// Stands in for RxTool's RxBarTool: status bar measures.
package com.vondear.rxtool;

import android.content.Context;

public class RxBarTool {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
