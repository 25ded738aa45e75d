package co.jaldera.sdk.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationUtil {
    private static NotificationManager manager() {
        return (NotificationManager) DebugConfig.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification.Builder builder(String title, String text, PendingIntent intent) {
        Notification.Builder builder = new Notification.Builder(DebugConfig.getContext())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text);
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        return builder;
    }

    public static void showNotification(int id, String title, String text,
                                        PendingIntent intent, boolean ongoing) {
        manager().notify(id, builder(title, text, intent).setOngoing(ongoing).build());
    }

    public static void showProgress(int id, String title, String text, int percent,
                                    PendingIntent intent) {
        manager().notify(id, builder(title, text, intent).setProgress(100, percent, false)
                .setOngoing(true).build());
    }

    public static void showText(int id, String title) {
        manager().notify(id, builder(title, null, null).setAutoCancel(true).build());
    }

    public static void cancel(int id) {
        manager().cancel(id);
    }
}
