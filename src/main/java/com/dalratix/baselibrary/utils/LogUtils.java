/*
 * Logs under one fixed tag: debug and info only in debug builds, errors always; String.valueOf
 * turns a null message into the text null.
 */
package com.dalratix.baselibrary.utils;

import android.util.Log;

import com.dalratix.baselibrary.BuildConfig;

public class LogUtils {

    private static final String TAG = "motorke";

    public static void d(String msg) {
        if (BuildConfig.DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (BuildConfig.DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
