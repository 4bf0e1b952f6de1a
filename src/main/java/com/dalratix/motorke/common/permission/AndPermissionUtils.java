/*
 * Requests Android runtime permissions through the AndPermission library and hands the outcome to
 * the given listener.
 */
package com.dalratix.motorke.common.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

/**
 * 运行时权限请求
 */
public class AndPermissionUtils {

    /**
     * Each call starts one request for all the listed permissions together; the result goes to the
     * listener's PermissionSuccess or PermissionFailure method.
     */
    public static void requestPermission(Context context, AndPermissionListener listener, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(listener::PermissionSuccess)
                .onDenied(listener::PermissionFailure)
                .start();
    }
}
