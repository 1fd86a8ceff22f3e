/*
 * Stand-in for the Umeng SDK (com.umeng, not served): what is done with a message that arrives; by default nothing is shown.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    /** What a dismissed notification of the message fires: a broadcast to the app (the SDK's report of it). */
    public PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        return PendingIntent.getBroadcast(context, 0, new Intent("com.umeng.message.dismiss").setPackage(context.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
