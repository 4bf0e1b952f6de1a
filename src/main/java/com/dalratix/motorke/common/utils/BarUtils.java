/*
 * Adjusts an activity's status and navigation bars. It reads the status bar height from the
 * system's dimen resource and pushes views below the bar. It also toggles window flags, or system
 * UI bits on the decor view. addUiFlags sets or clears only the given bits, keeping the others
 * already set.
 */
package com.dalratix.motorke.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework's own dimension by name. If the system has none, the result is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves the view down by the status bar, for layouts drawn under a transparent status bar.
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        // The layout params must be MarginLayoutParams or the cast throws. The height is added on
        // every call, so calling twice shifts the view twice.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /**
     * Lays the content out under the status bar, which gets black at the given alpha (0 = clear).
     */
    public static void setStatusBarAlpha(Activity activity, int alpha, boolean isDecor) {
        Window window = activity.getWindow();
        // Translucent status is cleared and system bar backgrounds are enabled so that
        // setStatusBarColor takes effect. The layout flags let content extend under the bar. alpha
        // runs 0..255.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        addUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        // Light mode requests dark status bar icons, for light backgrounds.
        addUiFlags(activity.getWindow(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isLightMode);
    }

    public static void setStatusBarVisibility(Activity activity, boolean isVisible) {
        if (isVisible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setNavBarVisibility(Activity activity, boolean isVisible) {
        // Hiding also sets IMMERSIVE_STICKY, so a swipe shows the bar briefly and it then hides
        // again.
        addUiFlags(activity.getWindow(), View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, !isVisible);
    }

    private static void addUiFlags(Window window, int flags, boolean add) {
        View decor = window.getDecorView();
        int current = decor.getSystemUiVisibility();
        // OR adds the bits and AND with the complement clears them. For example, current 0b0110
        // with flags 0b0010 cleared gives 0b0100.
        decor.setSystemUiVisibility(add ? current | flags : current & ~flags);
    }
}
