/* A camera's days in its time zone: now, and the start and the end (the next day's start) of the day of a time, in milliseconds. */
package com.calverex.smart.camera.uiview.timerrulerview;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarUtils {
    private CalendarUtils() {
    }

    public static long getCurrentTimeMillSeconds(TimeZone timeZone) {
        return Calendar.getInstance(timeZone).getTimeInMillis();
    }

    public static long getTodayStart(long millis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayEnd(long millis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(getTodayStart(millis, timeZone));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
