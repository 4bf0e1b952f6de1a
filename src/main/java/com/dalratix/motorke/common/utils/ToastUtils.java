/*
 * Shows a long toast through the application context, so no activity is needed. A null or empty
 * message shows nothing.
 */
package com.dalratix.motorke.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalratix.baselibrary.base.BaseApplication;

public class ToastUtils {

    public static void showLong(String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
