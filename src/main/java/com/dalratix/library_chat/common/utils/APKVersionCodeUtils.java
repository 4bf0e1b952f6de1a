package com.dalratix.library_chat.common.utils;

import com.dalratix.baselibrary.base.BaseApplication;

public class APKVersionCodeUtils {

    /**
     * The app's versionName, or "" when the package info cannot be read.
     */
    public static String getVerName() {
        try {
            return BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
