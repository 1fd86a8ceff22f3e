/*
 * The cloud storage page's calendar: the days the cloud keeps recordings of are the ones that can
 * be chosen; a day chosen is handed to the listener with its date (yyyyMMdd). The phone keeps its
 * orientation while the calendar is up.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick a day on the CalendarManager's calendar. calendarManagerShow stores the
 * listener, groups the cloud's upload days by month into the calendar's usable days, sets the
 * selected day and opens the dialog. A tap on a day that is not overdue then selects that day,
 * reports it to the stored listener and closes the dialog. The screen orientation is locked only
 * while the dialog is open.
 */
public class CloudCalenderAssist {
    private final CalendarManager calendarManager;
    /**
     * Null until the first calendarManagerShow and replaced by each later call, so the choose
     * callback checks it before use.
     */
    private CalenderListener listener;

    public CloudCalenderAssist(Activity activity, String devId, int screenWidth) {
        calendarManager = new CalendarManager(activity, screenWidth);
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(devId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overDue, int style, int selectDefault) {
                // A tap on an overdue day does nothing and leaves the dialog open.
                if (overDue) {
                    return;
                }
                // The day is selected before the listener runs, so getChooseDayString gives the
                // listener the tapped day and not the previous one.
                calendarManager.setCurrentSelectedDay(year, month, day);
                if (listener != null) {
                    listener.onCalenderChoose(calendarManager, calendarManager.getChooseDayString());
                }
                calendarManager.dismiss();
            }
        });
        calendarManager.setOnCalenderDialogShowListener(new CalendarManager.OnCalenderDialogShowListener() {
            @Override
            public void onShow() {
                // The lock set when the dialog opens is undone in onDismiss, whichever way the
                // dialog closes.
                ScreenOrientationHelper.lockScreenOrientation(activity);
            }

            @Override
            public void onDismiss() {
                ScreenOrientationHelper.unlockScreenOrientation(activity);
            }
        });
    }

    /** Shows the calendar at the selected day with the cloud's days as the ones to choose. */
    public void calendarManagerShow(List<CloudDayBean> cloudDays, DayChangeAssistBase.TimeFormat selectTime, CalenderListener listener) {
        this.listener = listener;
        // Maps each yyyyMM month to its dd days, the form addUsableDays receives.
        Map<String, List<String>> usableDays = new HashMap<>();
        if (cloudDays != null) {
            for (CloudDayBean dayBean : cloudDays) {
                // Hyphens are stripped, so yyyy-MM-dd and yyyyMMdd both become eight digits. A
                // null upload day becomes empty text, which the length check below skips.
                String day = dayBean.getUploadDay() == null ? "" : dayBean.getUploadDay().replace("-", "");
                // Values that do not have eight characters after the hyphens are removed are
                // skipped, not rejected with an error.
                if (day.length() == 8) {
                    List<String> days = usableDays.get(day.substring(0, 6));
                    if (days == null) {
                        days = new ArrayList<>();
                        usableDays.put(day.substring(0, 6), days);
                    }
                    days.add(day.substring(6));
                }
            }
        }
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(usableDays);
        // A null selectTime leaves the calendar's selection where it was.
        if (selectTime != null) {
            calendarManager.setCurrentSelectedDay(selectTime.year, selectTime.month, selectTime.day);
        }
        calendarManager.show();
    }

    public int getChoosePosition(List<CloudDayBean> cloudDays, String date) {
        // Returns the index in cloudDays whose upload day matches the date, or -1 when none
        // matches or either argument is null.
        return CloudDayChangeAssist.getChoosePosition(cloudDays, date);
    }

    /** The month shown, of the day given (its month 1 to 12). */
    public void setYearAndMonth(DayChangeAssistBase.TimeFormat timeFormat) {
        // The month - 1 turns the 1-to-12 month into a zero-based one.
        calendarManager.setYearAndMonth(timeFormat.year, timeFormat.month - 1, timeFormat.day);
    }

    public interface CalenderListener {
        void onCalenderChoose(CalendarManager calendarManager, String date);
    }
}
