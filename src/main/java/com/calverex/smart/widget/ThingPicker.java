/*
 * The UI kit's number picker (its Formatter and OnValueChangeListener are the platform picker's).
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class ThingPicker extends NumberPicker {
    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
