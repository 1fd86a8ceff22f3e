/*
 * Drives three linked NumberPickerView wheels for year, month and day, and reports the chosen date
 * as text. setupPickers stores the views and the context in static fields, attaches change
 * listeners, and then calls initPickers to fill the wheels with today's date. When the year or
 * month changes, buildDays rebuilds the day list: it finds the month by its localized name and
 * asks getDaysInMonth for the length. Every change then sends getSelectedDate to the callback.
 */
package com.solvivik.smart.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solvivik.module.user.R;
import com.solvivik.smart.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The views and the context are static, so a later setupPickers call replaces the earlier set.
 */
@SuppressLint("StaticFieldLeak")
public class NumberPickerUtils {

    public static NumberPickerView yearPicker;

    public static NumberPickerView monthPicker;

    public static NumberPickerView dayPicker;

    public static int currentYear;

    /**
     * Zero-based month, 0 to 11. It is written by initPickers and by each successful
     * findMonthIndex lookup, and is returned unchanged when a lookup fails.
     */
    public static int monthIndex;

    public static Context context;

    /**
     * Requires setupPickers to have assigned the three views first. The year wheel spans 1900 to
     * currentYear and the month wheel spans 0 to 11, one value per name.
     */
    public static void initPickers(Context context) {
        currentYear = DateUtils.getYear();
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        final int Year = gc.get(Calendar.YEAR);
        monthIndex = gc.get(Calendar.MONTH);
        int day = gc.get(Calendar.DAY_OF_MONTH);
        yearPicker.refreshByNewDisplayedValues(buildYears());
        configurePicker(yearPicker, 1900, currentYear, Year);
        monthPicker.refreshByNewDisplayedValues(getMonthNames(context));
        configurePicker(monthPicker, 0, 11, monthIndex);
        // The month is passed as a number string, which matches no month name, so findMonthIndex
        // falls back to the monthIndex set above; that assignment must stay before this call.
        String[] daysArray = buildDays(String.valueOf(Year), String.valueOf(monthIndex), context);
        dayPicker.refreshByNewDisplayedValues(daysArray);
        configurePicker(dayPicker, 1, daysArray.length, day);
    }
    public static void setupPickers(Context context, NumberPickerView year, NumberPickerView month, NumberPickerView day, ValueChangeCallback callback) {
        NumberPickerUtils.context = context;
        yearPicker = year;
        monthPicker = month;
        dayPicker = day;
        Typeface fontFace = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        yearPicker.setContentTextTypeface(fontFace);
        monthPicker.setContentTextTypeface(fontFace);
        dayPicker.setContentTextTypeface(fontFace);
        getMonthNames(context);
        // Year and month changes rebuild the days from the wheels' shown text, so month length and
        // leap years update before the date is reported.
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            String[] daysArray = buildDays(yearPicker.getContentByCurrValue(), monthPicker.getContentByCurrValue(), context);
            dayPicker.refreshByNewDisplayedValues(daysArray);
            if (callback != null) {
                String selectedDate = getSelectedDate();
                callback.onValueChanged(selectedDate);
            }
        });
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            String[] daysArray = buildDays(yearPicker.getContentByCurrValue(), monthPicker.getContentByCurrValue(), context);
            dayPicker.refreshByNewDisplayedValues(daysArray);
            if (callback != null) {
                String selectedDate = getSelectedDate();
                callback.onValueChanged(selectedDate);
            }
        });
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (callback != null) {
                String selectedDate = getSelectedDate();
                callback.onValueChanged(selectedDate);
            }
        });
        initPickers(context);
    }

    public static void configurePicker(NumberPickerView picker, int min, int max, int current) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
    }

    /**
     * Returns currentYear - 1900 + 1 labels; for a currentYear of 2000 that is 101 entries, "1900"
     * to "2000".
     */
    public static String[] buildYears() {
        String[] years = new String[currentYear - 1900 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(1900 + i);
        }
        return years;
    }

    /**
     * findMonthIndex turns the display name into 0 to 11, and the +1 gives the 1-based month that
     * getDaysInMonth expects.
     */
    public static String[] buildDays(String year, String month, Context context) {
        int daysInMonth = getDaysInMonth(Integer.parseInt(year), findMonthIndex(month, context) + 1);
        String[] days = new String[daysInMonth];
        for (int i = 0; i < daysInMonth; i++) {
            days[i] = String.valueOf(i + 1);
        }
        return days;
    }

    public static String[] getMonthNames(Context context2) {
        return new String[]{
                context2.getResources().getString(R.string.Jan),
                context2.getResources().getString(R.string.Feb),
                context2.getResources().getString(R.string.Mar),
                context2.getResources().getString(R.string.Apr),
                context2.getResources().getString(R.string.May),
                context2.getResources().getString(R.string.Jun),
                context2.getResources().getString(R.string.Jul),
                context2.getResources().getString(R.string.Aug),
                context2.getResources().getString(R.string.Sept),
                context2.getResources().getString(R.string.Oct),
                context2.getResources().getString(R.string.Nov),
                context2.getResources().getString(R.string.Dec)
        };
    }

    /**
     * For example, "2000", the third month name and "5" give "2000年03月5日", which is the marker
     * layout DateUtils.parseChineseDate reads.
     */
    public static String getSelectedDate() {
        return yearPicker.getContentByCurrValue() + "年" + formatMonth(monthPicker.getContentByCurrValue()) + dayPicker.getContentByCurrValue() + "日";
    }

    /**
     * Moves to the 1st of the month and rolls the day back one, which wraps to the last day
     * without changing the month; year 2000 and month 2 yield 29.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * Matches by exact string equality, so the names must come from the same resources the wheel
     * shows.
     */
    public static int findMonthIndex(String str, Context context2) {
        String[] months = getMonthNames(context2);
        for (int i = 0; i < months.length; i++) {
            if (str.equals(months[i])) {
                monthIndex = i;
                break;
            }
        }
        return monthIndex;
    }

    /**
     * Index 2 becomes "03月" and index 10 becomes "11月"; reads the static context set in
     * setupPickers.
     */
    public static String formatMonth(String str) {
        int month = findMonthIndex(str, context) + 1;
        return month < 10 ? "0" + month + "月" : month + "月";
    }

    public interface ValueChangeCallback {
        void onValueChanged(String selectedDate);
    }
}
