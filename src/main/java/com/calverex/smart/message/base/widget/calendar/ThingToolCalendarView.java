/*
 * Inflates the calendar layout into this frame. The day is not reported on each tap, only when
 * onDaySelect is called, which reads the grid's current date and hands it to the listener if one
 * is set.
 */
package com.calverex.smart.message.base.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calverex.smart.message.databinding.ThingToolCalendarBinding;

import java.util.Date;

/**
 * The security filter's calendar (written from SecurityMessageFilterContentLayout): a month grid
 * (thing_tool_calendar); onDaySelect tells its listener the day picked, resetDate goes back to
 * today.
 */
public class ThingToolCalendarView extends FrameLayout {
    private final ThingToolCalendarBinding binding;
    /**
     * This may stay null, and onDaySelect then does nothing.
     */
    private OnCalendarSelectedListener listener;

    public ThingToolCalendarView(Context context) {
        this(context, null);
    }

    public ThingToolCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ThingToolCalendarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnDaySelectedListener(OnCalendarSelectedListener listener) {
        this.listener = listener;
    }

    public void onDaySelect() {
        if (listener != null) listener.onDaySelected(new Date(binding.dpvCalendar.getDate()));
    }

    public void resetDate() {
        // Sets the grid to the current time, so a following onDaySelect reports today.
        binding.dpvCalendar.setDate(System.currentTimeMillis());
    }
}
