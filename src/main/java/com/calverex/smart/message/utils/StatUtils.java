/*
 * The message center's statistics: an event with its parameters. No statistics service is in this
 * build, so the event is logged.
 */
package com.calverex.smart.message.utils;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;

public final class StatUtils {
    private StatUtils() {
    }

    public static void event(String eventId, Map<String, String> params) {
        L.i("StatUtils", "event " + eventId + " " + params);
    }
}
