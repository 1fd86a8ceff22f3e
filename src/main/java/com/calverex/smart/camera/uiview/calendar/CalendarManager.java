/*
 * The calendar dialog of a camera's playback pages (camera_layout_view_calendar_black): the month with its recorded
 * days (Calendar), the previous and next months, today and cancel. Its listeners hear a chosen day, a month turned (to
 * ask that month's days), today and cancel, and the dialog's showing and closing. The chosen day reads as yyyyMMdd (the
 * recordings' day) and yyyy-MM-dd (shown); while a month's days are being asked (setQuery), none are marked new.
 */
package com.calverex.smart.camera.uiview.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CalendarManager {
    public interface OnCalenderOperateListener {
        void onNextMonthClick(int year, int month);

        void onPreMonthClick(int year, int month);

        void onTodayClick();

        void cancel();
    }

    public interface OnCalenderDialogShowListener {
        void onShow();

        void onDismiss();
    }

    private final Dialog dialog;
    private final Calendar calendar;
    private final TextView yearMonth;
    private OnCalenderOperateListener operateListener;
    private OnCalenderDialogShowListener showListener;
    /**
     * Only stored and read back through isQuery; nothing in this class acts on it.
     */
    private boolean query;

    /** The width of the page (or its style) it is shown on: the dialog takes the calendar's own size. */
    public CalendarManager(Context context, int pageWidthOrStyle) {
        View content = LayoutInflater.from(context).inflate(R.layout.camera_layout_view_calendar_black, null);
        calendar = content.findViewById(R.id.id_calendar);
        yearMonth = content.findViewById(R.id.id_tv_year_month);
        ((TextView) content.findViewById(R.id.id_tv_today)).setText(R.string.ipc_panel_calendar_today);
        ((TextView) content.findViewById(R.id.id_tv_cancel)).setText(android.R.string.cancel);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        // The listener is read when the event fires, so it may be set after construction.
        dialog.setOnShowListener(d -> {
            if (showListener != null) showListener.onShow();
        });
        dialog.setOnDismissListener(d -> {
            if (showListener != null) showListener.onDismiss();
        });
        // Each arrow moves the shown month by one; the chosen day stays as it was.
        content.findViewById(R.id.btn_left).setOnClickListener(v -> turn(-1));
        content.findViewById(R.id.btn_right).setOnClickListener(v -> turn(1));
        content.findViewById(R.id.id_tv_today).setOnClickListener(v -> {
            // Selection and header move to today before the listener hears it, so the listener can
            // read today through getChooseDayString; the dialog then closes.
            resetSelectCurrentDay();
            if (operateListener != null) operateListener.onTodayClick();
            dismiss();
        });
        content.findViewById(R.id.id_tv_cancel).setOnClickListener(v -> {
            // Cancel closes without touching the chosen day.
            if (operateListener != null) operateListener.cancel();
            dismiss();
        });
        // The Calendar constructor has already chosen today, so the header starts at today's
        // month.
        showYearMonth();
    }

    private void turn(int months) {
        // Shifted first so the listener receives the new month, 1-12.
        calendar.shiftMonth(months);
        showYearMonth();
        if (operateListener != null) {
            // A positive shift is next: from 2024-12 the right arrow reports
            // onNextMonthClick(2025, 1).
            if (months > 0) operateListener.onNextMonthClick(calendar.getCurYear(), calendar.getCurMonth());
            else operateListener.onPreMonthClick(calendar.getCurYear(), calendar.getCurMonth());
        }
    }

    private void showYearMonth() {
        // Shown month, not the chosen one, as in "2024-03".
        yearMonth.setText(String.format(Locale.ROOT, "%04d-%02d", calendar.getCurYear(), calendar.getCurMonth()));
    }

    public void show() {
        // Guarded so repeated calls don't show twice; dismiss is guarded the same way, so
        // onDismiss fires only when the dialog was showing.
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setTimeZone(TimeZone timeZone) {
        // The new zone shows at the calendar's next draw.
        calendar.setTimeZone(timeZone);
    }

    public void resetSelectCurrentDay() {
        calendar.resetSelectCurrentDay();
        showYearMonth();
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        calendar.setCurrentSelectedDay(year, month, day);
        showYearMonth();
    }

    /** The month shown (month 0-11) and its day. */
    public void setYearAndMonth(int year, int monthOfYear, int day) {
        // Converts a 0-based month: (2024, 2, 15) chooses 2024-03-15 and shows March.
        calendar.setCurrentSelectedDay(year, monthOfYear + 1, day);
        showYearMonth();
    }

    public void setQuery(boolean query) {
        this.query = query;
    }

    public boolean isQuery() {
        return query;
    }

    public void addUsableDays(Map<String, List<String>> days) {
        // Merged into the days already held; the same month replaces its earlier list.
        calendar.addUsableDays(days);
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        calendar.setOnChooseListener(listener);
    }

    /**
     * Despite the name, this listener also hears today and cancel.
     */
    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        operateListener = listener;
    }

    public void setOnCalenderDialogShowListener(OnCalenderDialogShowListener listener) {
        showListener = listener;
    }

    public int getCurYear() {
        return calendar.getCurYear();
    }

    public int getCurMonth() {
        return calendar.getCurMonth();
    }

    /**
     * The chosen day, which after turning months can belong to a month other than getCurMonth.
     */
    public int getCurDay() {
        return calendar.getChosenDay();
    }

    public String getChooseDayString() {
        // Built from the chosen date, not the shown month: 2024-03-05 gives "20240305".
        return String.format(Locale.ROOT, "%04d%02d%02d", calendar.getChosenYear(), calendar.getChosenMonth(), calendar.getChosenDay());
    }

    public String getChooseDayString2() {
        return String.format(Locale.ROOT, "%04d-%02d-%02d", calendar.getChosenYear(), calendar.getChosenMonth(), calendar.getChosenDay());
    }

    public String getTodayString() {
        // Today in the calendar's time zone, without dashes.
        return calendar.getTodayString(false);
    }

    public String getTodayString2() {
        return calendar.getTodayString(true);
    }
}
