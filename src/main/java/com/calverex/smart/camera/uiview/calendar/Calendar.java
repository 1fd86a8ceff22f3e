/*
 * A month of a camera's recordings: a row of weekdays over the month's days (month 1-12), the days with recordings
 * (addUsableDays: "yyyyMM" to its days) marked, the chosen day circled, days after today grey. A tapped day goes to the
 * choose listener: whether it is after today, and 0 when it has recordings (else 1).
 */
package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Calendar extends View {
    /**
     * Sunday first, to match firstWeekday, which maps Sunday to column 0.
     */
    private static final String[] WEEKDAYS = {"S", "M", "T", "W", "T", "F", "S"};

    public interface OnChooseListener {
        /**
         * From onTouchEvent, flag is 0 for a day with recordings and 1 otherwise, and extension is
         * always 0.
         */
        void onSingleChoose(int year, int month, int day, boolean overDue, int flag, int extension);
    }

    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by "yyyyMM" with day strings as values; entries are only ever added, and a later map
     * with the same month replaces that month's list.
     */
    private final Map<String, List<String>> usableDays = new HashMap<>();
    /**
     * Used both for today (grey days, the today strings) and for laying out the month, so one zone
     * governs both.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private OnChooseListener onChooseListener;
    private int year;
    /**
     * Shown month, 1-12, which can differ from the chosen month after shifting.
     */
    private int month;
    private int chosenYear;
    private int chosenMonth;
    private int chosenDay;

    public Calendar(Context context) {
        this(context, null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(DensityUtil.dip2px(14));
        text.setTextAlign(Paint.Align.CENTER);
        mark.setColor(Color.rgb(0xFF, 0x59, 0x2E));
        // Starts with today both chosen and shown.
        resetSelectCurrentDay();
    }

    private java.util.Calendar today() {
        return java.util.Calendar.getInstance(timeZone);
    }

    public void setTimeZone(TimeZone timeZone) {
        // A null zone is ignored, and nothing is redrawn, so the new zone shows at the next draw.
        if (timeZone != null) this.timeZone = timeZone;
    }

    /** Today chosen and its month shown. */
    public void resetSelectCurrentDay() {
        java.util.Calendar today = today();
        setCurrentSelectedDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Month is 1-12 and nothing is validated; the shown month also moves to the chosen one.
     */
    public void setCurrentSelectedDay(int year, int month, int day) {
        chosenYear = year;
        chosenMonth = month;
        chosenDay = day;
        this.year = year;
        this.month = month;
        invalidate();
    }

    /** The month shown (month 0-11, as java.util.Calendar counts). */
    public void setYearAndMonth(int year, int monthOfYear) {
        this.year = year;
        this.month = monthOfYear + 1;
        invalidate();
    }

    public void shiftMonth(int months) {
        // The month is turned into a running count of months so one division handles year wrap:
        // 2024-01 shifted by -1 gives 24287, which is year 2023, remainder 11, month 12.
        int index = year * 12 + month - 1 + months;
        year = index / 12;
        month = index % 12 + 1;
        invalidate();
    }

    public void addUsableDays(Map<String, List<String>> days) {
        // A null map adds nothing, but the view still redraws.
        if (days != null) usableDays.putAll(days);
        invalidate();
    }

    public void setOnChooseListener(OnChooseListener listener) {
        onChooseListener = listener;
    }

    /** Today in the calendar's time zone, as yyyyMMdd or yyyy-MM-dd. */
    public String getTodayString(boolean dashed) {
        java.util.Calendar today = today();
        return String.format(Locale.ROOT, dashed ? "%04d-%02d-%02d" : "%04d%02d%02d", today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public int getChosenYear() {
        return chosenYear;
    }

    public int getChosenMonth() {
        return chosenMonth;
    }

    public int getChosenDay() {
        return chosenDay;
    }

    private boolean isUsable(int day) {
        // The key comes from the shown month, such as "202403", so only that month's list is
        // consulted.
        List<String> days = usableDays.get(String.format(Locale.ROOT, "%04d%02d", year, month));
        if (days == null) return false;
        for (String d : days) {
            try {
                // Entries are trimmed before parsing, so " 05" matches day 5; a text that is not a
                // number is skipped rather than failing the draw.
                if (Integer.parseInt(d.trim()) == day) return true;
            } catch (NumberFormatException ignored) {
                // not a day
            }
        }
        return false;
    }

    private boolean isAfterToday(int day) {
        java.util.Calendar today = today();
        // Dates are packed as yyyyMMdd integers so one comparison orders them: 2024-03-05 becomes
        // 20240305.
        int value = (year * 100 + month) * 100 + day;
        int now = (today.get(java.util.Calendar.YEAR) * 100 + today.get(java.util.Calendar.MONTH) + 1) * 100
                + today.get(java.util.Calendar.DAY_OF_MONTH);
        return value > now;
    }

    private int firstWeekday() {
        java.util.Calendar first = java.util.Calendar.getInstance(timeZone);
        // Cleared first so the current time-of-day fields don't carry into the date; month - 1
        // because java.util.Calendar counts months from 0.
        first.clear();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so this gives the column 0-6 of day 1.
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance(timeZone);
        first.clear();
        first.set(year, month - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Seven equal rows, one for weekday letters and up to six weeks; integer division rounds
        // the height down to a multiple of 7, so a 1000-pixel width gives 994.
        setMeasuredDimension(width, width / 7 * 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        float rowHeight = getHeight() / 7f;
        text.setColor(Color.GRAY);
        // Weekday letters go in the first row, with their baseline at 0.6 of its height.
        for (int i = 0; i < 7; i++) canvas.drawText(WEEKDAYS[i], cell * (i + 0.5f), rowHeight * 0.6f, text);
        int first = firstWeekday();
        for (int day = 1; day <= daysInMonth(); day++) {
            // Day 1 starts at the first weekday's column: if the month starts on Wednesday (3),
            // day 5 gets index 7, column 0 of the next week row.
            int index = first + day - 1;
            float cx = cell * (index % 7 + 0.5f);
            // The + 1 skips the weekday row and + 0.5 centres in the cell.
            float cy = rowHeight * (index / 7 + 1.5f);
            if (year == chosenYear && month == chosenMonth && day == chosenDay) {
                canvas.drawCircle(cx, cy, Math.min(cell, rowHeight) * 0.4f, mark);
            }
            // A future day is grey even if it has recordings; otherwise days with recordings get
            // the blue colour.
            text.setColor(isAfterToday(day) ? Color.LTGRAY : isUsable(day) ? Color.rgb(0x3D, 0x7E, 0xFF) : Color.DKGRAY);
            // Moving the baseline down a third of the text size roughly centres the number on cy
            // and on the chosen circle.
            canvas.drawText(String.valueOf(day), cx, cy + text.getTextSize() / 3, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture coming to this view so its ACTION_UP
        // arrives; taps before the view has a size are ignored.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        int column = (int) (event.getX() / (getWidth() / 7f));
        // The - 1 drops the weekday row; a tap there gives -1 and is rejected below.
        int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
        // Inverse of onDraw's index: with a month starting on Wednesday (3), column 1 of row 1
        // gives 7 + 1 - 3 + 1 = day 6.
        int day = row * 7 + column - firstWeekday() + 1;
        // Blank cells before day 1 or after the last day give out-of-range days and report
        // nothing; the tap does not itself change the chosen day.
        if (row >= 0 && day >= 1 && day <= daysInMonth() && onChooseListener != null) {
            onChooseListener.onSingleChoose(year, month, day, isAfterToday(day), isUsable(day) ? 0 : 1, 0);
        }
        return true;
    }
}
