/*
 * The UI kit's start/end time picker listener (SETimerPicker): the start and end as "HH:mm".
 */
package com.calverex.smart.uispecs.component.timepicker;

public interface OnTimePickerChangeListener {
    void onChange(String startTime, String endTime);
}
