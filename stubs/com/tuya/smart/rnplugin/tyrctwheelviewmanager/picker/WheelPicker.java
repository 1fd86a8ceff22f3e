/*
 * Stand-in for the device SDK's React Native wheel picker (com.tuya, not served): a scrolling
 * choice of texts, on the platform's NumberPicker.
 */
package com.tuya.smart.rnplugin.tyrctwheelviewmanager.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelPicker extends NumberPicker {
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(data.size() - 1, 0));
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }
}
