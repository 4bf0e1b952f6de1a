// Stands in for RxTool's RxToast: shows a short Android Toast.
package com.vondear.rxtool.view;

import android.content.Context;
import android.widget.Toast;

public class RxToast {

    public static void normal(Context context, String message) {
        // A plain system Toast; the library's RxToast shows its own styled layout.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void normal(String message) {
        normal(getContext(), message);
    }

    public static void showToast(String message) {
        normal(getContext(), message);
    }

    private static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
