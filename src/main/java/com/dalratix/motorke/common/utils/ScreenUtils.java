/*
 * Adds the fullscreen window flag, hiding the status bar, only when the activity is in landscape.
 * In portrait the window is left unchanged.
 */
package com.dalratix.motorke.common.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

public class ScreenUtils {

    public static void tryFullScreenWhenLandscape(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
