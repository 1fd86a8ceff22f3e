package com.calverex.smart.message.base.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

/**
 * The calendar's month grid (written from its bindings): the platform's calendar, whose chosen day
 * is the day picked, today until one is.
 */
public class DayPickerView extends CalendarView {
    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
