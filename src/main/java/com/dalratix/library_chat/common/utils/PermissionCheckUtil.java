/*
 * Checks, requests and reports runtime permissions through the AndroidX compat helpers.
 * requestPermissions hands the array to the system under a request code, 0 by default. The answer
 * arrives in the activity's permission result callback, where getNotGrantedPermissionMsg turns the
 * results into text.
 */
package com.dalratix.library_chat.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true.
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions, 0);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Names the permissions that were refused, by their labels where the system has one.
     */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder msg = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry, because the results array is shorter, counts as
            // refused.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                continue;
            CharSequence label;
            try {
                // loadLabel gives the readable name the system defines for the permission; an
                // unknown name falls back to the raw permission string.
                label = packageManager.getPermissionInfo(permissions[i], 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                label = permissions[i];
            }
            // Labels are joined by "、" with nothing before the first. Two refused permissions give
            // "A、B", and none give an empty string.
            msg.append(msg.length() == 0 ? "" : "、").append(label);
        }
        return msg.toString();
    }
}
