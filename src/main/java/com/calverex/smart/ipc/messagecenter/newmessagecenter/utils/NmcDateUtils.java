/*
 * Static date helpers: turn second- or millisecond timestamps into milliseconds and Calendars,
 * step a Calendar by one day, format as fixed yyyyMMdd or a localized month-day string, test for
 * today, and parse month/day strings. Every Calendar comes from Calendar.getInstance(), so results
 * follow the device's default time zone and locale rules.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间处理工具（NMC）
 */
public final class NmcDateUtils {

    private NmcDateUtils() {
    }

    /**
     * 秒级或毫秒级时间戳转 Calendar
     */
    public static Calendar timestampToCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // The long argument is boxed to Long, so the null branch of normalizeTimestampToMillis
        // never applies here.
        calendar.setTimeInMillis(normalizeTimestampToMillis(timestamp));
        return calendar;
    }

    /**
     * 将可能为秒级或毫秒级的时间戳统一转换为毫秒。
     * @param value 原始时间戳（秒或毫秒）
     * @return 毫秒时间戳；如果为 null 返回 0
     */
    public static long normalizeTimestampToMillis(Long value) {
        if (value == null) {
            return 0L;
        }
        long ts = value;
        // Values below 10^12 are treated as seconds: 1700000000 becomes 1700000000000, while
        // 1700000000000 stays as is. Zero stays 0, and negative values are also multiplied by
        // 1000.
        if (ts < 1_000_000_000_000L) {
            return ts * 1000L;
        }
        return ts;
    }

    /**
     * 获取 yyyyMMdd 字符串
     */
    public static String formatDateToYYYYMMDD(Date date) {
        Date targetDate = date == null ? new Date() : date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(targetDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, hence the +1 above. Locale.US keeps the digits ASCII, so a
        // year-1, month-2, day-3 date becomes "00010203". A null date formats the current day.
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /**
     * 获取 MMMd 样式的本地化短日期字符串
     */
    public static String formatDateToDisplayString(Context context, Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        // The "MMMd" skeleton is reordered and punctuated as the locale prefers, from the
        // context's configured locale rather than Locale.getDefault().
        String bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, "MMMd");
        SimpleDateFormat sdf = new SimpleDateFormat(bestDateTimePattern, locale);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取前一天
     */
    public static Calendar getPreviousDay(Calendar calendar) {
        // Works on a clone, so the caller's Calendar is not changed. Month and year boundaries
        // roll over through Calendar.add.
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, -1);
        return result;
    }

    /**
     * 获取后一天
     */
    public static Calendar getNextDay(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, 1);
        return result;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        // Compares only year and day-of-year in the default zone, so any time on the current day
        // counts, and null returns false.
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
               calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 解析形如 "m/d" 的日期字符串为 Calendar（仅月日，年默认当前年）
     */
    public static Calendar parseDisplayDateToCalendar(String dateString, String prettySlash, String regularSlash) {
        Calendar calendar = Calendar.getInstance();
        if (dateString == null || dateString.isEmpty()) {
            return calendar;
        }
        try {
            // Both separators are joined into a regular expression, so regex metacharacters in
            // them act as regex syntax. The first part is the month and the second the day: "3/15"
            // with "/" sets MONTH 2 and DAY_OF_MONTH 15, keeping the current year and time of day.
            String[] parts = dateString.split(prettySlash + "|" + regularSlash);
            if (parts.length >= 2) {
                int month = Integer.parseInt(parts[0].trim());
                int day = Integer.parseInt(parts[1].trim());
                calendar.set(Calendar.MONTH, month - 1);
                // Calendar is lenient by default, so out-of-range values roll over instead of
                // failing. Bad numbers or fewer than two parts leave the calendar at the current
                // moment.
                calendar.set(Calendar.DAY_OF_MONTH, day);
            }
        } catch (Exception ignored) {
        }
        return calendar;
    }
}
