/*
 * Keeps one selected calendar day as a "yyyy-MM-dd" string and drives a day switcher in the given
 * container: a label and a right button that steps toward today. The constructor resolves the time
 * zone, selects today, draws the label and sets the right button's state. nextDay, previousDay and
 * setSelectDay all change mSelectDay first, then re-check whether forward stepping is allowed and
 * redraw the label, so that order must be kept. Public helpers turn a day string into
 * year/month/day parts or into the epoch-second bounds of that day.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import logging.ErrorLog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.media3.common.LogTextAndListBuilders;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DayChangeAssistBase {
    private static final String FORMAT_SHORT = "yyyy-MM-dd";
    /**
     * The constructor wraps this value, so a tag "Cloud" gives
     * "[STORAGE]Cloud[STORAGE]DayChangeAssistBase".
     */
    private String BASETAG = "[STORAGE]DayChangeAssistBase";
    /**
     * Only the resolved ID is kept; getTimeZone rebuilds the TimeZone on each call and uses the
     * device default when the ID is empty.
     */
    private final String mTimezoneId;
    private final View mContainerView;
    private Context mContext;
    /**
     * Kept in "yyyy-MM-dd" form; nextDay and previousDay parse it back, so a value in another form
     * leaves it unchanged on those calls.
     */
    private String mSelectDay;
    private final ImageButton mibCalendarLeft;
    private final TextView mtvCalendar;
    private final ImageButton mibCalendarRight;


    public DayChangeAssistBase(Activity mActivity, View containerView, String timeZoneId, String tag) {
        BASETAG = "[STORAGE]" + tag + BASETAG;
        this.mContext = mActivity;
        this.mContainerView = containerView;
        this.mibCalendarLeft = containerView.findViewById(R.id.ib_storage_switch_calendar_left);
        this.mibCalendarRight = containerView.findViewById(R.id.ib_storage_switch_calendar_right);
        this.mtvCalendar = containerView.findViewById(R.id.tv_storage_calendar);

        TimeZone arkTimeZone = CameraTimeUtil.getTimeZone(timeZoneId);
        // This must be set before initCurrentDayOnTimeZone, because getCurrentDay reads the zone
        // through getTimeZone.
        mTimezoneId = arkTimeZone.getID();
        // Must run before the label is drawn, since convertDateFormat calls equalsIgnoreCase on
        // mSelectDay and a null value would throw.
        initCurrentDayOnTimeZone();
        mtvCalendar.setText(convertDateFormat(mSelectDay));
        // Right after construction the selection is today, so isLastDay is true and the forward
        // button starts disabled.
        updateEnableStatus(!isLastDay(mSelectDay));
    }

    /**
     * Returns the localized "today" string when the day equals the current day. Otherwise it
     * parses the day and reformats it with the locale's best pattern for the "MMMd" skeleton,
     * giving a short month name plus day number. A string that fails to parse yields "".
     */
    private String convertDateFormat(String selectDay) {
        if (selectDay.equalsIgnoreCase(getCurrentDay())) {
            return mContext.getString(R.string.ipc_cloudstorage_date_today);
        }

        DateFormat dateFormat = new SimpleDateFormat(FORMAT_SHORT);
        dateFormat.setTimeZone(getTimeZone());
        Locale locale = mContext.getResources().getConfiguration().getLocales().get(0);
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMd");
        DateFormat dateFormat2 = new SimpleDateFormat(pattern, locale);
        // Both formatters use the same zone, so the parse-then-format round trip keeps the same
        // calendar day.
        dateFormat2.setTimeZone(getTimeZone());
        try {
            Date date = dateFormat.parse(selectDay);
            return dateFormat2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Read from the clock on every call, so "today" moves forward if the screen stays open past
     * midnight in the chosen zone.
     */
    private String getCurrentDay() {
        DateFormat formatter = new SimpleDateFormat(FORMAT_SHORT);
        formatter.setTimeZone(getTimeZone());

        return formatter.format(new Date());
    }

    /**
     * Adds one day to selectDay. If the result would fall after today's midnight, it returns false
     * and leaves mSelectDay unchanged, so the selection never passes today. A parse failure also
     * leaves mSelectDay unchanged but still returns true.
     */
    private boolean getNextDay(String selectDay) {
        try {
            DateFormat format = new SimpleDateFormat(FORMAT_SHORT);
            format.setTimeZone(getTimeZone());
            Date date = format.parse(selectDay);
            Calendar ca = Calendar.getInstance(format.getTimeZone());
            ca.setTime(date);
            ca.add(Calendar.DAY_OF_MONTH, 1);
            Date todayDate = format.parse(getCurrentDay());

            if (ca.getTime().after(todayDate)) {
                ca.setTime(todayDate);
                return false;
            }

            mSelectDay = format.format(ca.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Has no lower bound; each call steps one day back. A parse failure leaves mSelectDay as it
     * was.
     */
    private void getPreDay(String selectDay) {
        try {
            DateFormat format = new SimpleDateFormat(FORMAT_SHORT);
            format.setTimeZone(getTimeZone());
            Date date = format.parse(selectDay);
            Calendar ca = Calendar.getInstance(format.getTimeZone());
            ca.setTime(date);
            ca.add(Calendar.DAY_OF_MONTH, -1);
            mSelectDay = format.format(ca.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TimeZone getTimeZone() {
        if (TextUtils.isEmpty(mTimezoneId))
            return TimeZone.getDefault();
        else
            return TimeZone.getTimeZone(mTimezoneId);
    }

    /**
     * Returns the midnight that starts the following day, in epoch seconds. On a 24-hour day that
     * is the start value plus 86400.
     */
    private int getTodayEnd(Date date, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * Zeroes hour, minute and second in the given zone, giving the first second of that day as
     * epoch seconds cast to int.
     */
    private int getTodayStart(Date date, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }


    private void initCurrentDayOnTimeZone() {
        String todayDay = getCurrentDay();

        ErrorLog.logValue("initCurrentDayOnTimeZone, todayDay=", todayDay, BASETAG);
        mSelectDay = todayDay;
    }

    /**
     * Returns null instead of throwing when strDate doesn't match pattern.
     */
    private static Date parse(String strDate, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        try {
            return format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Affects only the right (forward) button; a disabled button is drawn at half opacity.
     */
    private void updateEnableStatus(boolean mibCalendarRightStatus) {
        mibCalendarRight.setEnabled(mibCalendarRightStatus);
        mibCalendarRight.setAlpha(mibCalendarRightStatus ? 1 : 0.5f);
    }

    /**
     * Splits a "yyyy-MM-dd" day into numbers, turning Calendar's 0-based month into 1 to 12.
     * Unlike the other parsers here, it uses the default zone and rethrows ParseException
     * unchecked.
     */
    public TimeFormat convertStrDay2PlayBackDateBean(String day) {
        DateFormat dateFormat = new SimpleDateFormat(FORMAT_SHORT);
        try {
            Date date = dateFormat.parse(day);
            if (date == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dayOfYear = calendar.get(Calendar.DAY_OF_MONTH);
            return new TimeFormat(year, month, dayOfYear);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Epoch seconds of the midnight after the given day, in the zone from getTimeZone.
     */
    public long getDayEndTime(String day) {
        TimeZone tz = getTimeZone();
        Date startDate = parse(day, FORMAT_SHORT, tz);
        return getTodayEnd(startDate, tz);
    }

    public String getSelectDay() {
        LogTextAndListBuilders.logAppended(new StringBuilder("getSelectDay, selectDay="), mSelectDay, BASETAG);
        return mSelectDay;
    }

    public TimeFormat getSelectTimeFormat() {
        LogTextAndListBuilders.logAppended(new StringBuilder("getSelectTimeFormat, selectDay="), mSelectDay, BASETAG);
        return convertStrDay2PlayBackDateBean(mSelectDay);
    }

    /**
     * Epoch seconds of the given day's midnight, in the zone from getTimeZone.
     */
    public long getStartDayTime(String day) {
        TimeZone tz = getTimeZone();
        Date startDate = parse(day, FORMAT_SHORT, tz);
        return getTodayStart(startDate, tz);
    }

    /**
     * True when the day plus one lands after today's midnight, that is when selectDay is today or
     * later. A parse failure gives false, which leaves the forward button enabled.
     */
    public boolean isLastDay(String selectDay) {
        try {
            DateFormat format = new SimpleDateFormat(FORMAT_SHORT);
            format.setTimeZone(getTimeZone());
            Date date = format.parse(selectDay);
            Calendar ca = Calendar.getInstance(format.getTimeZone());
            ca.setTime(date);
            ca.add(Calendar.DAY_OF_MONTH, 1);
            Date todayDate = format.parse(getCurrentDay());

            if (ca.getTime().after(todayDate)) {
                ca.setTime(todayDate);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * When already on today, getNextDay changes nothing, yet the button state and label are still
     * refreshed.
     */
    public void nextDay() {
        getNextDay(mSelectDay);
        updateEnableStatus(!isLastDay(mSelectDay));
        mtvCalendar.setText(convertDateFormat(mSelectDay));
    }

    public void previousDay() {
        getPreDay(mSelectDay);
        updateEnableStatus(!isLastDay(mSelectDay));
        mtvCalendar.setText(convertDateFormat(mSelectDay));
    }

    /**
     * Holds month as 1 to 12, as filled in by convertStrDay2PlayBackDateBean.
     */
    public static class TimeFormat {
        public int year;
        public int day;
        public int month;

        public TimeFormat(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public String toString() {
            return "TimeFormat{" +
                    "year=" + year +
                    ", day=" + day +
                    ", month=" + month +
                    '}';
        }
    }

    /**
     * 设置选择日期，不需要校验
     *
     * @param selectDay 格式: yyyy-MM-dd
     */
    public void setSelectDay(String selectDay) {
        ErrorLog.logValue("setSelectDay, selectDay=", selectDay, BASETAG);
        this.mSelectDay = selectDay;
        // Checked against the value just passed in, so a day later than today also disables the
        // forward button.
        updateEnableStatus(!isLastDay(selectDay));
        mtvCalendar.setText(convertDateFormat(mSelectDay));
    }
}
