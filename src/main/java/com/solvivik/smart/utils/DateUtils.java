/*
 * Formats and parses millisecond timestamps in the default time zone and locale, building a fresh
 * SimpleDateFormat per call. Most methods take the time as a decimal string of milliseconds.
 * formatRelativeTime builds on formatHourMinute and formatMonthDayTime, and getWeekdayOfMillis
 * builds on getWeekdayName; both resolve their labels from string resources.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.solvivik.tuya.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The pattern starts with a space, so the result does too, for example " 09:05"; this
     * separates the label from the time in formatRelativeTime.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatHourMinute(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Non-numeric input is caught and printed, giving "".
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(String time) {
        try {
            long l = Long.parseLong(time);
            Date date = new Date(l);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Date only, and "" on bad input, like formatDateTime.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String time) {
        try {
            long l = Long.parseLong(time);
            Date date = new Date(l);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Subtracts one calendar day from now and keeps the time of day.
     */
    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -1);
        Date yesterday = calendar.getTime();
        return yesterday;
    }

    /**
     * Expects the 年/月/日 layout that NumberPickerUtils.getSelectedDate produces. On a
     * ParseException d keeps its initial value, so bad input returns the current time.
     */
    public static long parseChineseDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Date d = new Date();
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * Same fallback as parseChineseDate: unparseable text gives the current time.
     */
    public static long parseDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d = new Date();
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * time为毫秒数
     */
    public static long getEndOfDayMillis(String time) {
        // Keeps the date and the millisecond field and sets the clock to 23:59:59, so 10:15:30.250
        // becomes 23:59:59.250 of the same day.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(Long.parseLong(time));
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

    /**
     * time为毫秒数
     */
    public static long getStartOfDayMillis(String time) {
        // Keeps the millisecond field, so 10:15:30.250 becomes 00:00:00.250 of the same day.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(Long.parseLong(time));
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Despite their names, todayStart and todayEnd are 00:00:00 and 23:59:59 of the day before
     * now. Earlier times get the "MM-dd HH:mm" form and times within that window get the yesterday
     * label. Everything later, including future times, gets the today label; both labels are
     * followed by formatHourMinute.
     */
    public static String formatRelativeTime(Context activity, String timeMillis) {
        long time = Long.parseLong(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date());
        endCalendar.add(Calendar.DAY_OF_YEAR, -1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        long todayEnd = endCalendar.getTimeInMillis();
        if (todayStart > time) {
            return formatMonthDayTime(timeMillis);
        } else if (todayStart <= time && time < todayEnd) {
            return activity.getString(R.string.kd_yesterday) + formatHourMinute(time);
        } else {
            return activity.getString(R.string.ipc_date_of_album_today) + formatHourMinute(time);
        }
    }

    /**
     * Hours 4 to 10 give good_morning, 11 to 13 give good_afternoon, and 14 through 3 give
     * good_evening; for example, hour 13 is afternoon and hour 2 is evening.
     */
    public static String getGreeting(Activity activity) {
        int currentHour = getHourOfDay();
        if (currentHour >= 4 && currentHour < 11) {
            return activity.getString(R.string.good_morning);
        } else if (currentHour >= 11 && currentHour < 14) {
            return activity.getString(R.string.good_afternoon);
        } else {
            return activity.getString(R.string.good_evening);
        }
    }

    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * Zero-based, as Calendar.MONTH is, so January is 0.
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int month = calendar.get(Calendar.MONTH);
        return month;
    }

    /**
     * NumberPickerUtils uses this as the last year on its year wheel.
     */
    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * 获取当前时间
     *
     * @return 小时
     */
    public static int getHourOfDay() {
        // Formats the hour as "HH" and parses it back, giving 0 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault());
        String hour = sdf.format(new Date());
        return Integer.parseInt(hour);
    }

    /**
     * 格式化给定时间，按月-日 时：分形式显示
     */
    public static String formatMonthDayTime(String time) {
        long l = Long.parseLong(time);
        Date date = new Date(l);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 获取给定时间的周几
     */
    public static String getWeekdayOfMillis(Context activity, String time) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the numbering
        // getWeekdayName expects.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(Long.parseLong(time)));
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return getWeekdayName(activity, day);
    }

    /**
     * Any value outside 1 to 7 returns "".
     */
    public static String getWeekdayName(Context activity, int day) {
        String weekday = "";
        if (day == 2) {
            weekday = activity.getString(R.string.monday);
        } else if (day == 3) {
            weekday = activity.getString(R.string.tuesday);
        } else if (day == 4) {
            weekday = activity.getString(R.string.wednesday);
        } else if (day == 5) {
            weekday = activity.getString(R.string.thursday);
        } else if (day == 6) {
            weekday = activity.getString(R.string.friday);
        } else if (day == 7) {
            weekday = activity.getString(R.string.saturday);
        } else if (day == 1) {
            weekday = activity.getString(R.string.sunday);
        }
        return weekday;
    }

    /**
     * 获取当前时间相对某天的时间
     *
     * @param amount 相对今天的天数
     * @param format 时间格式
     */
    public static String formatRelativeDay(int amount, String format) {
        // Shifts now by amount days, so -1 with "yyyy-MM-dd" gives the day before today. An
        // invalid pattern throws inside the try, and null is returned.
        Date date = null;
        SimpleDateFormat sdf = null;
        String result = null;
        try {
            sdf = new SimpleDateFormat(format);
            Calendar calendar = new GregorianCalendar();
            calendar.add(Calendar.DATE, amount);
            date = calendar.getTime();
            result = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
