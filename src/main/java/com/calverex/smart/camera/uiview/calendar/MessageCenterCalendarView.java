/*
 * The message center's calendar on its page: the month shown with the previous and next months' buttons over the
 * month's days (Calendar: days holding messages marked); a turned month goes to the shift listener (to ask its days),
 * a tapped day to the choose listener. The chosen day reads as yyyyMMdd and yyyy-MM-dd.
 */
package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds its header and calendar in code, with no layout file.
 */
public class MessageCenterCalendarView extends LinearLayout {
    public interface OnCalenderOperateListener {
        void onNextMonthClick(int year, int month);

        void onPreMonthClick(int year, int month);

        void cancel();
    }

    private final Calendar calendar;
    private final TextView yearMonth;
    private OnCalenderOperateListener operateListener;

    public MessageCenterCalendarView(Context context) {
        this(context, null);
    }

    public MessageCenterCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView previous = new TextView(context);
        previous.setText("<");
        yearMonth = new TextView(context);
        TextView next = new TextView(context);
        next.setText(">");
        // Zero width with weight 1 gives the month text all space left between the two arrows.
        LayoutParams wide = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        yearMonth.setGravity(Gravity.CENTER);
        header.addView(previous);
        header.addView(yearMonth, wide);
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar = new Calendar(context);
        // Calendar sets its own height from its width in onMeasure, so WRAP_CONTENT here still
        // yields a near-square grid.
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        previous.setOnClickListener(v -> turn(-1));
        next.setOnClickListener(v -> turn(1));
        // The new Calendar has chosen today, so the header starts at today's month.
        showYearMonth();
    }

    private void turn(int months) {
        // Shifted first so the listener gets the new month, 1-12; the chosen day is left alone.
        calendar.shiftMonth(months);
        showYearMonth();
        if (operateListener != null) {
            // A positive shift counts as next: from 2024-12 the next button reports
            // onNextMonthClick(2025, 1).
            if (months > 0) operateListener.onNextMonthClick(calendar.getCurYear(), calendar.getCurMonth());
            else operateListener.onPreMonthClick(calendar.getCurYear(), calendar.getCurMonth());
        }
    }

    private void showYearMonth() {
        // Shows the shown month, such as "2024-03", not the chosen day.
        yearMonth.setText(String.format(Locale.ROOT, "%04d-%02d", calendar.getCurYear(), calendar.getCurMonth()));
    }

    public void setTimeZone(TimeZone timeZone) {
        // No redraw here; the zone applies at the calendar's next draw.
        calendar.setTimeZone(timeZone);
    }

    public void resetSelectCurrentDay() {
        calendar.resetSelectCurrentDay();
        showYearMonth();
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        // Month is 1-12 here, and the shown month moves to it as well.
        calendar.setCurrentSelectedDay(year, month, day);
        showYearMonth();
    }

    public void addUsableDays(Map<String, List<String>> days) {
        // Merged into days already held; a month already present has its list replaced.
        calendar.addUsableDays(days);
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        calendar.setOnChooseListener(listener);
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        operateListener = listener;
    }

    public int getCurYear() {
        return calendar.getCurYear();
    }

    public int getCurMonth() {
        return calendar.getCurMonth();
    }

    public String getChooseDayString() {
        // Built from the chosen date, which can lie outside the shown month: 2024-03-05 gives
        // "20240305".
        return String.format(Locale.ROOT, "%04d%02d%02d", calendar.getChosenYear(), calendar.getChosenMonth(), calendar.getChosenDay());
    }

    public String getChooseDayString2() {
        return String.format(Locale.ROOT, "%04d-%02d-%02d", calendar.getChosenYear(), calendar.getChosenMonth(), calendar.getChosenDay());
    }

    /** Today as yyyy-MM-dd, in the calendar's time zone. */
    public String getTodayString2() {
        return calendar.getTodayString(true);
    }
}
