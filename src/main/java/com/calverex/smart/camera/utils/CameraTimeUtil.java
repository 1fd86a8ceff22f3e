/*
 * Converts between epoch milliseconds, parsed dates and display strings for camera screens,
 * picking 12- or 24-hour patterns from the system setting and a time zone from getTimeZone.
 * getTimeZone links the formatters to the camera SDK: given a device id and an enabled preference
 * flag, it uses the zone id stored in that device's bean, otherwise the phone default. Every
 * method builds its own SimpleDateFormat, so no formatter state is shared between calls. The date
 * part of the long patterns comes from a localized string resource that is checked before use,
 * with yyyy-MM-dd as the fallback.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDevice;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CameraTimeUtil {
    private static final String TAG = "CameraTimeUtil";

    /**
     * Universal style
     */
    public static final String FORMAT_ONE = "yyyyMMdd";

    /**
     * Short date format yyyy-MM-dd(ca)
     */
    public static final String FORMAT_SHORT_CA = "yyyy-MM-dd";
    public static final String FORMAT_SHORT_US = "yyyy/MM/dd";

    /**
     * Long date format yyyy-MM-dd hh:mm:ss a(ca)
     */
    public static final String FORMAT_LONG_CA_12 = "yyyy-MM-dd hh:mm:ss a";

    /**
     * Long date format yyyy-MM-dd HH:mm:ss(ca)
     */
    public static final String FORMAT_LONG_CA_24 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Long date format yyyy-MM-dd HH:mm(ca)
     */
    public static final String FORMAT_LONG_HM = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_HHMMSS_12 = "hh:mm:ss";

    public static final String FORMAT_HHMMSSA_12 = "hh:mm:ss a";

    public static final String FORMAT_HHMMSS_24 = "HH:mm:ss";

    public static final String FORMAT_HH_12 = "hh:00:00 a";
    public static final String FORMAT_HH_24 = "HH:00:00";

    public static final String FORMAT_HHMM_24 = "HH:mm";

    public static final String FORMAT_HHMM_12 = "hh:mm";

    public static final String FORMAT_MM_DD_HH_MM = "MM-dd HH:mm";

    /**
     * Decide if the number is one digit or two digits
     */
    private static final int JUDGE_NUM = 10;

    private static final int MINUTE_IN_HOUR = 60;

    /**
     * 3600; multiplied by 1000 it turns a millisecond offset into whole hours in
     * getTimeZoneByRawOffset.
     */
    private static final int SECOND_IN_HOUR = 60 * MINUTE_IN_HOUR;

    /**
     * True only when date1 is strictly later, so equal dates give false.
     */
    public static boolean compareDate(Date date1, Date date2) {
        return date1.after(date2);
    }

    /**
     * Returns 0 when parse fails, so a 0 result cannot be told apart from an input that really is
     * the epoch.
     */
    public static long dateToStemp(String s, String pattern, TimeZone timeZone) {
        long reVal = 0;
        Date date = parse(s, pattern, timeZone);

        if (date != null) {
            reVal = date.getTime();
        }

        return reVal;
    }

    /**
     * Same as above, but the string is read in the phone's default zone.
     */
    public static long dateToStemp(String s, String pattern) {
        long reVal = 0;
        Date date = parse(s, pattern);
        if (date != null) {
            reVal = date.getTime();
        }

        return reVal;
    }

    /**
     * Values under 10 get a leading zero, so 7 gives "07" and 12 gives "12".
     */
    public static String formatCalender(int time) {
        if (time < JUDGE_NUM) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }

    }

    /**
     * Formats in the default zone and locale, e.g. a time of 14:05 on 3 March gives "03-03 14:05".
     */
    public synchronized static String getDayHourMinute(long times) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(FORMAT_MM_DD_HH_MM);
        return timeFormat.format(times);
    }

    /**
     * Falls back to the default zone when the id is empty, the preference flag is off or the
     * device has no zone id; an id unknown to TimeZone resolves to GMT.
     */
    public static TimeZone getTimeZone(String useDevTimeZoneDevId) {
        TimeZone timeZone = TimeZone.getDefault();
        if (!TextUtils.isEmpty(useDevTimeZoneDevId) && SharedPreferencesUtil.isUseDevTimeZone()) {
            String timezoneId = getDeviceTimezoneId(useDevTimeZoneDevId);
            if (!TextUtils.isEmpty(timezoneId))
                timeZone = TimeZone.getTimeZone(timezoneId);
        }
        return timeZone;
    }

    /**
     * Returns "" when the home proxy, its data instance or the device bean is missing, which
     * getTimeZone reads as "use the default zone".
     */
    private static String getDeviceTimezoneId(String deviceId) {
        IThingIPCDevice iThingIPCDevice;
        IThingIPCHomeProxy iThingIPCHomeProxy = ThingIPCSdk.getHomeProxy();
        String timezoneId = "";
        if (iThingIPCHomeProxy != null) {
            iThingIPCDevice = iThingIPCHomeProxy.getDataInstance();
        } else {
            iThingIPCDevice = null;
        }

        if (iThingIPCDevice != null) {
            DeviceBean deviceBean = iThingIPCDevice.getDeviceBean(deviceId);
            if (deviceBean != null) {
                timezoneId = deviceBean.getTimezoneId();
            }
        }
        return timezoneId;
    }

    /**
     * Same zero padding as formatCalender; used for the minute part in timeTranslateAMPM.
     */
    private static String getTimeString(int time) {
        StringBuilder stringBuilder = new StringBuilder();
        if (time < JUDGE_NUM) {
            stringBuilder.append(0);
        }
        stringBuilder.append(time);
        return stringBuilder.toString();
    }

    /**
     * The ICU raw offset leaves out daylight saving, so a zone currently on summer time still
     * reports its standard offset.
     */
    public static String getTimezoneGCMById(String timeZoneId) {
        android.icu.util.TimeZone timeZone = android.icu.util.TimeZone.getTimeZone(timeZoneId);
        int nRawOffSetInMs = timeZone.getRawOffset(); //Raw offset of the time zone relative to UTC, in ms
        return getTimeZoneByRawOffset(nRawOffSetInMs);
    }

    private static String getTimeZoneByRawOffset(int mRawOffset) {
        // Integer division truncates toward zero: 19800000 ms gives hour 5, and -12600000 ms gives
        // hour -3.
        int hour = mRawOffset / (1000 * SECOND_IN_HOUR);
        // The remainder is made positive: for 19800000, |19800000 - 18000000| / 1000 / 60 = 30,
        // giving "+05:30"; for -12600000, |-12600000 + 10800000| / 60000 = 30.
        int minute = Math.abs((mRawOffset - hour * 1000 * SECOND_IN_HOUR)) / 1000 / MINUTE_IN_HOUR;

        // Only non-negative offsets get a sign here, because a negative hour already prints its
        // own minus: -12600000 ends up as "-3:30", and 0 as "+00:00".
        String str1 = (mRawOffset >= 0) ? "+" : "";

        return str1 + String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * Uses the resource pattern only when SimpleDateFormat accepts it; when there is no context or
     * the pattern is rejected, it returns yyyy-MM-dd.
     */
    public static String getYMDFormat(){
        Context context = AppUtils.getContext();
        if (context != null) {
            String timeFormat = context.getResources().getString(R.string.thing_camera_time_format);
            if (isValidPattern(timeFormat)) {
                return timeFormat;
            }
        }
        return FORMAT_SHORT_CA;
    }

    /**
     * Joins the date pattern with a space and either HH:mm:ss or hh:mm:ss a.
     */
    private static String getYMDHMSFormat(boolean is24hour) {
        String format = getYMDFormat();
        if (is24hour)
            return format + " " + FORMAT_HHMMSS_24;
        return format + " " + FORMAT_HHMMSSA_12;
    }

    /**
     * Check if the system time is 24 hour display
     */
    public static boolean is24hoursModel() {
        // Needs a non-null context from AppUtils.getContext(); any setting other than exactly
        // "24", including null, counts as 12-hour.
        return "24".equals(Settings.System.getString(AppUtils.getContext().getContentResolver(), Settings.System.TIME_12_24));
    }

    private static boolean isValidPattern(String pattern) {
        try {
            // The constructor throws on unknown pattern letters or a null pattern; both are caught
            // below and reported as false.
            new SimpleDateFormat(pattern, Locale.getDefault());
            return true;
        } catch (Exception e) {
            L.e(TAG, "pattern not valid: " + pattern);
            e.printStackTrace();
            return false;
        }
    }

    public static Date parse(String strDate, String pattern,
                             TimeZone timeZone) {
        // The zone decides how the fields in strDate are read; DateFormat.parse(String) may stop
        // before the end of the text and ignore the rest.
        DateFormat format = new SimpleDateFormat(pattern);

        format.setTimeZone(timeZone);
        try {
            return format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Failure gives null, which dateToStemp turns into 0.
            return null;
        }
    }

    public static Date parse(String strDate, String pattern) {
        return parse(strDate, pattern, TimeZone.getDefault());
    }

    public static String parseDateToString(long time, String pattern) {
        // Uses the default zone and locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String parseDateToString(long time, String pattern, TimeZone timeZone) {
        // Same, but formats the instant in the given zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Convert time stamp to string
     */
    public static String parseTime(long time, String dateFormat) {
        // A Long is accepted here because DateFormat.format(Object) takes any Number as
        // milliseconds.
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(time);
    }

    /**
     * Convert seconds to hour:minute:second
     */
    public static String time2Seconds(int s) {
        StringBuilder record_cost_time = new StringBuilder();
        // Example: 3725 gives h=1, m=125/60=2, se=5, which is "01:02:05"; hours above 99 print in
        // full, so 360000 gives "100:00:00".
        int h = s / 3600;
        record_cost_time.append(h < 10 ? "0" + h + ":" : h + ":");
        int m = (s % 3600) / 60;
        record_cost_time.append(m < 10 ? "0" + m + ":" : m + ":");
        int se = (s % 3600) % 60;
        record_cost_time.append(se < 10 ? "0" + se : se + "");
        return record_cost_time.toString();
    }

    public static String timeAMPM(long time, Context context, String useDevTimeZoneDevId) {
        TimeZone timeZone = getTimeZone(useDevTimeZoneDevId);
        Date date = new Date(time);
        // The hour is read in the chosen zone, so the am/pm choice follows the device zone when it
        // is in use.
        Calendar now = Calendar.getInstance(timeZone);
        now.setTime(date);
        L.d(TAG, now.get(Calendar.HOUR_OF_DAY)+"");
        int amDrawable = com.calverex.smart.base.R.string.timer_am;
        // Hours 0 to 11 give the am string and 12 to 23 the pm string.
        if (now.get(Calendar.HOUR_OF_DAY) > 11)
            amDrawable = com.calverex.smart.base.R.string.timer_pm;
        return context.getResources().getString(amDrawable);
    }

    public static String timeFormat(long time) {
        // Always uses the default zone, never a device zone.
        return timeHMSFormat(time, is24hoursModel(), TimeZone.getDefault());
    }

    /**
     * Generate a time string in the form H:m according to the given time. 12 hour system if the conditions are met
     * Get the SimpleDateFormat based on the condition of whether you are 12 or 24 hours
     */
    public static String timeHMFormat(long time, String useDevTimeZoneDevId) {
        return timeHMFormat(time, is24hoursModel(), useDevTimeZoneDevId);
    }

    /**
     * Generate a time string in the form H:m:s according to the given time. 12 hour system if the conditions are met
     * Get the SimpleDateFormat based on the condition of whether you are 12 or 24 hours
     */
    public static String timeHMSFormat(long time, String useDevTimeZoneDevId) {
        return timeHMSFormat(time, is24hoursModel(), getTimeZone(useDevTimeZoneDevId));
    }

    public static String timeHourFormat(long time, String timeZoneId) {
        String timeFormat;
        if (is24hoursModel())
            timeFormat = CameraTimeUtil.FORMAT_HH_24;
        else
            timeFormat = CameraTimeUtil.FORMAT_HH_12;
        // The argument is passed to getTimeZone as a device id.
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        format.setTimeZone(getTimeZone(timeZoneId));
        String formatTimeStr = format.format(new Date(time));
        // "HH:00:00" gives e.g. "14:00:00", which splits into "14","00","00" and returns "14:00";
        // "hh:00:00 a" gives "02:00:00 PM", whose third part "00 PM" keeps the marker, so the
        // result is "02:00 PM".
        String[] timeStr = formatTimeStr.split(":");
        return timeStr[0] + ":" + timeStr[2];
    }

    /**
     * Convert time to 24-hour time. If not, convert to 12-hour A.M. P.M.
     */
    public static String timeTranslateAMPM(String time, Context context) {
        if (!is24hoursModel()) {
            // Needs a colon in time; without one, indexOf is -1 and substring throws.
            // Integer.parseInt throws on a hour part that is not a number.
            String hourOfDayStr = time.substring(0, time.indexOf(":"));
            int hourOfDay = Integer.parseInt(hourOfDayStr);
            String AM = context.getString(com.calverex.smart.base.R.string.timer_am);
            String amTime = "";
            // Example: "14:30" gives hour 2 and pm + " 02:30"; "23:00" gives pm + " 11:00";
            // "12:15" gives pm + " 12:15" and "00:15" gives am + " 12:15".
            if (hourOfDay >= 12) {
                hourOfDay -= 12;
                String PM = context.getString(com.calverex.smart.base.R.string.timer_pm);
                amTime = hourOfDay == 0 ? PM + " 12" : hourOfDay < 10 ? PM + " 0" + hourOfDay : PM + " " + hourOfDay;
            } else {
                amTime = hourOfDay == 0 ? AM + " 12" : hourOfDay < 10 ? AM + " 0" + hourOfDay : AM + " " + hourOfDay;
            }
            time = amTime + time.substring(time.indexOf(":"));
        }
        return time;
    }

    public static String timeYMDFormat(int year, int month, int day, String useDevTimeZoneDevId) {
        L.e(TAG, "timeYMDFormat: year=" + year + " month=" + month + " day=" + day);
        Calendar calendar = Calendar.getInstance(getTimeZone(useDevTimeZoneDevId));
        // Callers pass a 1-based month, which Calendar wants 0-based; 0 is passed through
        // unchanged. Midnight is set in the zone the date is formatted in, so the same day prints.
        calendar.set(year, month > 0 ? month - 1 : month, day, 0, 0, 0);
        return timeYMDFormat(calendar.getTimeInMillis(), useDevTimeZoneDevId);
    }

    /**
     * Generate a time string in the form Y:M:D H:m:s. 12 hour system if the conditions are met
     * Get the SimpleDateFormat based on the condition of whether you are 12 or 24 hours
     */
    public static String timeYMDHMSFormat(long time, String useDevTimeZoneDevId) {
        return timeYMDHMSFormat(time, is24hoursModel(), useDevTimeZoneDevId);
    }

    /**
     * Generate a time string in the form H:m according to the given time. 12 hour system if the conditions are met.
     * Uses the 24 hour pattern when is24hours is true
     */
    public static String timeHMFormat(long time, boolean is24hours, String useDevTimeZoneDevId) {
        // The 12-hour pattern has no am/pm marker, so 13:05 prints as "01:05".
        String timeFormat = "hh:mm";
        if (is24hours)
            timeFormat = "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        format.setTimeZone(getTimeZone(useDevTimeZoneDevId));
        return format.format(new Date(time));
    }

    /**
     * Generate a time string in the form H:m:s according to the given time. 12 hour system if the conditions are met.
     * Uses the 24 hour pattern when is24hours is true
     */
    public static String timeHMSFormat(long time, boolean is24hours, TimeZone timeZone) {
        String timeFormat = "HH:mm:ss";
        // The 12-hour pattern adds the am/pm marker from the default locale.
        if (!is24hours)
            timeFormat = "hh:mm:ss a";
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        format.setTimeZone(timeZone);
        return format.format(new Date(time));
    }

    /**
     * Generate a time string in the form Y:M:D H:m:s according to the given time. 12 hour system if the conditions are met.
     * Uses the 24 hour pattern when is24hours is true
     */
    public static String timeYMDHMSFormat(long time, boolean is24hours, String useDevTimeZoneDevId) {
        return timeYMDHMSFormat(time, is24hours, getTimeZone(useDevTimeZoneDevId));
    }

    public static String timeYMDHMSFormat(long time, boolean is24hours, TimeZone timeZone) {
        String timeFormat = getYMDHMSFormat(is24hours);
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        // A null zone leaves the formatter on the default zone instead of failing.
        if (timeZone != null)
            format.setTimeZone(timeZone);
        return format.format(new Date(time));
    }

    public static String timeYMDFormat(long time, String useDevTimeZoneDevId) {
        String timeFormat = getYMDFormat();
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        // Only the date is printed, using the resource pattern from getYMDFormat.
        format.setTimeZone(getTimeZone(useDevTimeZoneDevId));
        return format.format(new Date(time));
    }

    /**
     * Convert time to 24-hour time. If not, convert to 12-hour A.M. P.M.
     */
    public static String timeTranslateAMPM(int hourOfDay, int minute, Context context) {
        // -1 in either field means no time is set and gives "".
        if (hourOfDay == -1 || minute == -1)
            return "";
        String amPM = context.getString(com.calverex.smart.base.R.string.timer_am);
        if (!is24hoursModel()) {
            // Example in 12-hour mode: 15 and 7 give hour 3, which is pm + " 0" + "3:07"; 10 and 5
            // give am + " " + "10:05"; 12 and 0 give pm + " " + "12:00", and 0 and 0 am + " 12:00".
            if (hourOfDay >= 12) {
                hourOfDay -= 12;
                amPM = context.getString(com.calverex.smart.base.R.string.timer_pm);
                if (hourOfDay == 0) {
                    hourOfDay = 12;
                }
                amPM = amPM + (hourOfDay < 10 ? " 0" : " ");
                return amPM + hourOfDay + ":" + getTimeString(minute);
            }
            if (hourOfDay == 0) {
                hourOfDay = 12;
            }
            amPM = amPM + (hourOfDay < 10 ? " 0" : " ");
            return amPM + hourOfDay + ":" + getTimeString(minute);
        } else {
            // In 24-hour mode the hour is not padded, so 9 and 5 give "9:05".
            return hourOfDay + ":" + getTimeString(minute);
        }
    }
}
