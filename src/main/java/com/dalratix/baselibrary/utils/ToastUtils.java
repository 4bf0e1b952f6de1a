/*
 * Shows a short toast through BaseApplication's instance; null or empty text shows nothing.
 */
package com.dalratix.baselibrary.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalratix.baselibrary.base.BaseApplication;

public class ToastUtils {

    public static void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
