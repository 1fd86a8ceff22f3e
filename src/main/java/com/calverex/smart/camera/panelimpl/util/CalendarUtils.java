/*
 * The playback's day strings ("yyyyMMdd", as the SD card's day lists give them): their year, month
 * and day, and today's in a time zone.
 */
package com.calverex.smart.camera.panelimpl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {
    private CalendarUtils() {
    }

    public static int getYear(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }

    public static String getCurrentDayString(TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(timeZone);
        return format.format(new Date());
    }
}
