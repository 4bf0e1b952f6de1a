// Stands in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer): turns the activity
// between portrait and the full-screen orientation. There is no rotation sensor to follow here.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /**
     * Toggles on the activity's requested orientation, where the library tracks its own landscape
     * state.
     */
    public void resolveByClick() {
        boolean portrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        activity.setRequestedOrientation(portrait ? screenType : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        if (activity.getRequestedOrientation() == screenType)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
    }
}
