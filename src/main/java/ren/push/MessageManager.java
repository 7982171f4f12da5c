/*
 * Posts a title and text as a local notification through one shared instance. Each notification
 * gets a new id, so none replaces an earlier one, and a tap dismisses it.
 */
package ren.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import ren.app.KApp;

/**
 * Shows a message as a local notification.
 */
public class MessageManager {
    private static final MessageManager instance = new MessageManager();
    private static final String CHANNEL = "message";
    /**
     * Rises by one with each notification; it is not saved, so it starts again with each new
     * process.
     */
    private int notifyId = 10001;

    public static MessageManager getInstance() {
        return instance;
    }

    public void sendNotify(String title, String content) {
        NotificationManager nm = (NotificationManager) KApp.ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, a notification needs its channel to exist. Creating the same
            // channel id again does not add a second channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(notifyId++, new NotificationCompat.Builder(KApp.ctx, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(content).setAutoCancel(true).build());
    }
}
