/*
 * Wraps a CalendarManager for choosing a playback day. Choices go out through CalenderListener,
 * and month navigation goes to the presenter as month queries. The constructor builds and
 * configures the calendar with the device time zone and the current day selected. Month data
 * returned from the presenter's query is fed in through onPlayBackCalendarDataFromMonth, which
 * shows the calendar and marks it as querying or adds the days that have recordings. Screen orientation is
 * locked while the dialog is shown and unlocked when it is dismissed.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;

import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.List;
import java.util.Map;

public class PlaybackCalenderAssist {
    private final static String TAG = "[PLAYBACK]PlaybackCalenderAssist";
    private final IPlayBackPresenter mPresenter;
    private CalendarManager calendarManager;
    private CalenderListener listener;

    /**
     * mPresenter is set before initCalendar, which registers callbacks that use it. No listener
     * exists yet, so choices made before setListener are dropped by the null checks.
     */
    public PlaybackCalenderAssist(Activity activity, String timezoneId, IPlayBackPresenter presenter, int pageStyle) {
        mPresenter = presenter;
        initCalendar(activity, pageStyle, timezoneId);
    }

    private void initCalendar(final Activity context, int pageStyle, String timezoneId) {
        calendarManager = new CalendarManager(context, pageStyle);
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(timezoneId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overDue, int style, int selectDefault) {
                L.i(TAG, "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + overDue);
                // Only style 0 counts as highlighted. For example, style 1 with overDue true
                // returns at once. Style 0 notifies the listener and then closes the dialog, even
                // when the day is overdue. Style 1 that is not overdue notifies the listener but
                // leaves the dialog open.
                boolean isHighLight = (style == 0);
                if (overDue && !isHighLight) {
                    return;
                }
                if (listener != null)
                    listener.onCalenderChoose(year, month, day);
                if (isHighLight) {
                    calendarManager.dismiss();
                }
            }
        });
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onNextMonthClick(int year, int month) {
                // The query flag is set before the month request goes out. It is cleared only when
                // non-empty data arrives in onPlayBackCalendarDataFromMonth.
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onPreMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onTodayClick() {
                // Only the listener is told about today's date; no month query is sent here.
                calendarManager.setQuery(true);
                if (listener != null)
                    listener.onCalenderChoose(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
            }

            @Override
            public void cancel() {

            }
        });
        // Locking on show and unlocking on dismiss keep the device from rotating while the dialog
        // is open.
        calendarManager.setOnCalenderDialogShowListener(new CalendarManager.OnCalenderDialogShowListener() {
            @Override
            public void onShow() {
                ScreenOrientationHelper.lockScreenOrientation(context);
            }

            @Override
            public void onDismiss() {
                ScreenOrientationHelper.unlockScreenOrientation(context);
            }
        });
    }

    public String getChooseDayString() {
        return calendarManager.getChooseDayString();
    }

    public String getChooseDayString2() {
        return calendarManager.getChooseDayString2();
    }


    public int getCurMonth() {
        return calendarManager.getCurMonth();
    }

    public int getCurYear() {
        return calendarManager.getCurYear();
    }

    public boolean isShowCalendarDialog() {
        return calendarManager.isShowing();
    }

    /**
     * Shows the calendar. A null or empty map only sets the query flag and adds no days. A
     * non-empty map clears the flag before its days are added.
     */
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> time) {
        calendarManager.show();
        if (time == null || time.size() == 0) {
            calendarManager.setQuery(true);
            return;
        }

        calendarManager.setQuery(false);
        calendarManager.addUsableDays(time);
    }

    /**
     * The presenter's reply is not returned here. This class takes month data only through
     * onPlayBackCalendarDataFromMonth.
     */
    public void queryCalendData(int year, int month) {
        mPresenter.getPlayBackCalendarDataFromMonth(true, year, month);
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        calendarManager.setCurrentSelectedDay(year, month, day);
    }

    public void setListener(CalenderListener listener) {
        this.listener = listener;
    }

    /**
     * timeFormat.month is passed one lower, so a TimeFormat month of 3 reaches the calendar
     * manager as 2. Year and day pass unchanged.
     */
    public void setYearAndMonth(final DayChangeAssistBase.TimeFormat timeFormat) {
        calendarManager.setYearAndMonth(timeFormat.year, timeFormat.month - 1, timeFormat.day);
    }

    public void startPlayBack(String timestamp) {
        mPresenter.startPlayBack(timestamp, true);
    }

    /**
     * Called from single-day choices and the today button with the values CalendarManager
     * provides.
     */
    public interface CalenderListener {
        void onCalenderChoose(int year, int month, int day);
    }
}
