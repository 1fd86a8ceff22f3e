/*
 * Time zone helpers: a zone's offset from GMT as it is shown, e.g. "GMT+08:00".
 */
package com.calverex.smart.utils;

import java.util.Locale;
import java.util.TimeZone;

public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    public static String getTimezoneGCMById(String timezoneId) {
        int minutes = TimeZone.getTimeZone(timezoneId).getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
