/*
 * Builds auto-cancelling notifications showing the app logo, title and text, and posts them
 * through the system NotificationManager under an id the caller chooses. Posting again with the
 * same id replaces the earlier notification.
 */
package com.dalratix.motorke.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dalratix.motorke.R;

public class NotificationHelper {

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification.Builder getNotification1(String title, String content) {
        return new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_app_logo)
                .setAutoCancel(true);
    }

    public void notify(int id, Notification.Builder builder) {
        // build() runs only here, so the caller can still change the builder between the two
        // calls.
        manager.notify(id, builder.build());
    }
}
