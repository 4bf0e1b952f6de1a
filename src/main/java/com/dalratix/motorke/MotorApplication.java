/*
 * Initialises SPUtils, DaoManager, Database and ARouter with the application context when the
 * process starts. It also tracks whether any of the app's activities is visible by counting
 * activities started against activities stopped.
 */
package com.dalratix.motorke;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.baselibrary.utils.SPUtils;
import com.dalratix.library_datebase.DaoManager;
import com.dalratix.library_datebase.Database;

public class MotorApplication extends BaseApplication {

    /**
     * True while one of the app's activities is started (the app is in the foreground).
     */
    public static boolean APP_IS_FRONT_DESK;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
        new DaoManager(this);
        Database.getInstance().init(this);
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Android starts the next activity before it stops the one being covered, so the
                // count never drops to zero on a switch. For example: A starts, giving 1; opening
                // B gives B started, 2, then A stopped, 1; pressing Home gives B stopped, 0, and
                // the flag turns false.
                APP_IS_FRONT_DESK = ++startedActivities > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                APP_IS_FRONT_DESK = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
