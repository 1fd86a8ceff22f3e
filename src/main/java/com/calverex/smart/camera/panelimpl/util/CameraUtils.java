/*
 * Static date helpers that format and parse java.util.Date values through a new SimpleDateFormat
 * on each call, shift dates by whole days, build zero-padded year-month-day strings and find the
 * start of a day. The one-argument format and parse use the pattern from getDatePattern. Every
 * formatter works in the default time zone unless the three-argument format is given another one.
 */
package com.calverex.smart.camera.panelimpl.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@Deprecated
public final class CameraUtils {

    public static final String FORMAT_ONE = "yyyyMMdd";

    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    private CameraUtils() {
    }

    /**
     * Returns null for a null date. Otherwise it rolls whole calendar days in the default time
     * zone, so a negative count moves backwards and month or year boundaries carry over.
     */
    public static Date addDay(Date date, int days) {
        if (date == null) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    public static boolean compareDaies(Date beginDate, Date endDate) {
        return beginDate.after(endDate);
    }

    public static String format(Date date) {
        return format(date, getDatePattern());
    }

    public static String getDatePattern() {
        return FORMAT_SHORT;
    }

    /**
     * Appends the day to getYearMonthString's output and pads single digits, so month 3 and day 5
     * give the year followed by "0305".
     */
    public static String getDayString(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(getYearMonthString(year, month));
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        return sb.toString();
    }


    public static String getNow(String pat) {
        return format(new Date(), pat);
    }

    /**
     * Zeroes hour, minute, second and millisecond in the default time zone and keeps the calendar
     * date of the given instant.
     */
    public static long getTodayStart(long currentTimeMillis) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(currentTimeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getYearMonthString(int year, int month) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(year));
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month);
        return sb.toString();
    }

    public static Date parse(String strDate) {
        return parse(strDate, getDatePattern());
    }

    public static String timeFormat(long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(timeStamp);
    }


    /**
     * A null date gives an empty string rather than an exception.
     */
    public static String format(Date date, String pat) {
        String returnValue = "";
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pat);
            returnValue = df.format(date);
        }
        return returnValue;
    }

    /**
     * A string the pattern cannot read is printed to the log and gives null, so callers must check
     * the result.
     */
    public static Date parse(String strDate, String pat) {
        SimpleDateFormat df = new SimpleDateFormat(pat);
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String format(Date date, String pat, TimeZone mTimeZone) {
        String returnValue = "";
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pat);
            df.setTimeZone(mTimeZone);
            returnValue = df.format(date);
        }
        return returnValue;
    }
}
