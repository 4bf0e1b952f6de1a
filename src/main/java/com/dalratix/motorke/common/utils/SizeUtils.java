/*
 * Converts between dp and pixels using the system display density, rounded to the nearest integer.
 * At density 2.75, 10dp gives (int)(27.5 + 0.5) = 28.
 */
package com.dalratix.motorke.common.utils;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
