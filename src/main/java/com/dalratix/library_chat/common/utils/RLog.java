/*
 * Wraps android.util.Log so everything is written under the single tag "RongLog", with the
 * caller's tag bracketed at the front of the message text. Every level except the two-argument e()
 * is written only in debug builds.
 */
package com.dalratix.library_chat.common.utils;

import android.util.Log;

import com.dalratix.baselibrary.BuildConfig;

public class RLog {

    private static final String TAG = "RongLog";

    public static int v(String tag, String msg) {
        // In release builds nothing is written, and the level constant is returned in place of the
        // byte count that Log.v gives.
        if (BuildConfig.DEBUG)
            return Log.v(TAG, "[ " + tag + " ] " + msg);
        else
            return Log.VERBOSE;
    }

    public static int d(String tag, String msg) {
        if (BuildConfig.DEBUG)
            return Log.d(TAG, "[ " + tag + " ] " + msg);
        else
            return Log.DEBUG;
    }

    public static int i(String tag, String msg) {
        if (BuildConfig.DEBUG)
            return Log.i(TAG, "[ " + tag + " ] " + msg);
        else
            return Log.INFO;
    }

    public static int w(String tag, String msg) {
        if (BuildConfig.DEBUG)
            return Log.w(TAG, "[ " + tag + " ] " + msg);
        else
            return Log.WARN;
    }

    /**
     * Unlike every other method here, this overload writes in release builds too.
     */
    public static int e(String tag, String msg) {
        return Log.e(TAG, "[ " + tag + " ] " + msg);
    }


    /**
     * The throwable variant is gated by the debug flag, so in release builds an error with a stack
     * trace is dropped while the plain e() above still logs.
     */
    public static int e(String tag, String msg, Throwable tr) {
        if (BuildConfig.DEBUG)
            return Log.e(TAG, "[ " + tag + " ] " + msg, tr);
        else
            return Log.ERROR;
    }
}
