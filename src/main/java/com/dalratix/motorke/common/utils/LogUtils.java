/*
 * Writes info and error lines to logcat under one tag. String.valueOf turns a null message into
 * "null" instead of throwing.
 */
package com.dalratix.motorke.common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "motorke";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
