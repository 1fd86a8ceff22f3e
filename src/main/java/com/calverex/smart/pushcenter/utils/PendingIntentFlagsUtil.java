/*
 * The flags of the push center's PendingIntents: the latest extras win, and the intent is
 * immutable (required from Android 12).
 */
package com.calverex.smart.pushcenter.utils;

import android.app.PendingIntent;

public final class PendingIntentFlagsUtil {
    private PendingIntentFlagsUtil() {
    }

    public static int getFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
