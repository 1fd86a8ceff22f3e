/*
 * Whether the app may show notifications, and the system page where the user allows them.
 */
package com.calverex.smart.message.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationSettingUtil {
    private NotificationSettingUtil() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The app's notification settings, or the channel's where one is named. */
    public static void gotoSet(Context context, String channelId) {
        Intent intent = new Intent(channelId == null ? Settings.ACTION_APP_NOTIFICATION_SETTINGS : Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (channelId != null) intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
