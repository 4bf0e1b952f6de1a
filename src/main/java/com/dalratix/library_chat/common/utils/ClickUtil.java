/*
 * Debounces taps: isFastClick returns true when called within 800 ms of the last accepted call,
 * and only accepted calls update the stored time.
 */
package com.dalratix.library_chat.common.utils;

public class ClickUtil {

    private static long mLastClickTime;

    // 两次点击间隔不能少于800ms
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
