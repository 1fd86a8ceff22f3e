package com.calverex.smart.message.base.widget.calendar;

import androidx.annotation.Nullable;

import java.util.Date;

/** Told of the day, or the days, chosen on the calendar, or that the choice was cancelled (the security filter's calendar). */
public interface OnCalendarSelectedListener {
    void onDaySelected(@Nullable Date date);

    void onDaysSelected(@Nullable Date startDate, @Nullable Date endDate);

    void onCancel();
}
