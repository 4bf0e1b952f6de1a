package com.dalratix.library_chat.common.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class DeviceUtils {

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * True for any web address, with or without its scheme.
     */
    public static boolean isWebUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
