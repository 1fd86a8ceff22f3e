/*
 * Time helpers of the app's base: whether the phone shows time on a 12-hour clock.
 */
package com.calverex.smart.base.utils;

import android.text.format.DateFormat;

import com.calverex.smart.sdk.ThingSdk;

public final class ThingTimeUtils {
    private ThingTimeUtils() {
    }

    public static boolean isTimeMode12Hour() {
        return !DateFormat.is24HourFormat(ThingSdk.getApplication());
    }
}
