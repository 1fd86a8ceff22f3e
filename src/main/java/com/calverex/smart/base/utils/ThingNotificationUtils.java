/*
 * Whether the user lets this app post notifications.
 */
package com.calverex.smart.base.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class ThingNotificationUtils {
    private ThingNotificationUtils() {
    }

    public static boolean checkNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
