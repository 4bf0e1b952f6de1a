/*
 * Keeps the running Application in a static field from onCreate on; getInstance returns null
 * before that.
 */
package com.dalratix.baselibrary.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
