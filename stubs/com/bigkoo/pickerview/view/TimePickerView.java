/*
 * Stand-in for Android-PickerView's time picker (com.contrarywind, not served): the platform's
 * date picker, opened on the builder's date within its range; the chosen day goes to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar at = builder.date != null ? builder.date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            builder.listener.onTimeSelect(chosen.getTime(), view);
        }, at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        if (builder.startDate != null) dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
        dialog.show();
    }
}
