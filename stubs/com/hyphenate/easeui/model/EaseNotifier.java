/*
 * Stand-in for the IM SDK's EaseUI library (com.hyphenate.easeui), served only with the SDK's
 * AAR: the members the app calls.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/** Shows a notification for each new message while notifying is on; a tap opens the given intent. */
public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL = "messages";
    private final Context context;
    private final NotificationManager manager;
    private boolean isNeedNotify = true;

    public EaseNotifier(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
    }

    /** Clears the shown notification. */
    public void reset() {
        manager.cancel(NOTIFY_ID);
    }

    public void setIsNeedNotify(boolean isNeedNotify) {
        this.isNeedNotify = isNeedNotify;
    }

    public void onNewMsg(EMMessage message, Intent launchIntent) {
        if (!isNeedNotify) {
            return;
        }
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "[" + message.getType() + "]";
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(context, 0, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(NOTIFY_ID, notification);
    }
}
