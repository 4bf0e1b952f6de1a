package com.dalratix.library_chat.common.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public class UiUtil {

    /**
     * A single Toast is reused, so a new message replaces the text of the current one instead of
     * queueing. It keeps the application context of the first caller.
     */
    private static Toast toast;

    public static void showToast(final Context context, final String message) {
        // new Handler() binds to the calling thread's Looper, so callers need a Looper thread. The
        // toast shows on a later pass of that loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showToast(context, message, true);
            }
        });
    }

    public static void showToast(Context context, String message, boolean center) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        // Gravity is never reset, so once a centered toast is shown, later non-centered calls stay
        // centered.
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

}
