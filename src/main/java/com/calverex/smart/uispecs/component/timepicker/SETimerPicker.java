/*
 * The UI kit's start/end time picker: two time pickers side by side, "HH:mm" in and out, on a 12-
 * or 24-hour clock; each change tells the listener both times.
 */
package com.calverex.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

public class SETimerPicker extends LinearLayout {
    private final TimePicker startPicker;
    private final TimePicker endPicker;
    /**
     * Null until set; time changes made before then reach no one.
     */
    private OnTimePickerChangeListener listener;

    public SETimerPicker(Context context) {
        this(context, null);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        startPicker = new TimePicker(context);
        endPicker = new TimePicker(context);
        // A width of 0 with a weight of 1 each splits the row evenly between the two pickers.
        addView(startPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(endPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // One callback serves both pickers; it ignores the hour and minute it is handed and reads
        // both pickers afresh, so the listener always gets the pair.
        TimePicker.OnTimeChangedListener changed = (view, hour, minute) -> {
            if (listener != null) listener.onChange(getStartTime(), getEndTime());
        };
        startPicker.setOnTimeChangedListener(changed);
        endPicker.setOnTimeChangedListener(changed);
    }

    /** Shows the two times ("HH:mm"; a malformed one leaves its picker as it is). */
    public void setStartEndTime(boolean is12Hour, String startTime, String endTime) {
        startPicker.setIs24HourView(!is12Hour);
        endPicker.setIs24HourView(!is12Hour);
        show(startPicker, startTime);
        show(endPicker, endTime);
    }

    private static void show(TimePicker picker, String time) {
        // Null gives no parts and so fails the check; "8:30" splits into "8" and "30", while
        // "08:30:00" has three parts and is ignored.
        String[] parts = time == null ? new String[0] : time.split(":");
        if (parts.length != 2) return;
        try {
            // The hour is taken on the 0 to 23 scale whatever the view, so "20:15" shows as 8 PM
            // on a 12-hour clock.
            picker.setHour(Integer.parseInt(parts[0].trim()));
            picker.setMinute(Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException ignored) {
            // left as it is
        }
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }

    public String getStartTime() {
        return format(startPicker);
    }

    public String getEndTime() {
        return format(endPicker);
    }

    /**
     * Setting another OnTimeChangedListener on a returned picker replaces the shared callback, and
     * that picker then stops reporting the pair.
     */
    public TimePicker getStartPicker() {
        return startPicker;
    }

    public TimePicker getEndPicker() {
        return endPicker;
    }

    private static String format(TimePicker picker) {
        // getHour is 0 to 23 even in 12-hour view, so 9:05 PM comes out as "21:05"; Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
