/*
 * The UI kit's picker: the platform's number picker showing a ThingPickerDataBean (range, value,
 * labels, wrapping, listener and formatter); the platform picker draws none of the bean's icons,
 * item count, theme or lines. Written from ThingPickerController and
 * the layouts that use it.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.calverex.smart.widget.bean.ThingPickerDataBean;

public class ThingPicker extends NumberPicker {
    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ThingPickerDataBean bean) {
        setDisplayedValues(null);
        setMinValue(bean.minValue);
        setMaxValue(bean.maxValue);
        if (bean.displayedValues != null) setDisplayedValues(bean.displayedValues);
        setValue(bean.value);
        setWrapSelectorWheel(bean.wrapSelectorWheel);
        setOnValueChangedListener(bean.onValueChangedListener);
        setFormatter(bean.formatter);
    }
}
