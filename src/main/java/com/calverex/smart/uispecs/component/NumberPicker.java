/*
 * The UI kit's wheel picker: the platform NumberPicker with the kit's formatter type and a switch
 * that keeps the keyboard away (the wheel only turns).
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public interface Formatter extends android.widget.NumberPicker.Formatter {
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormatter(Formatter formatter) {
        super.setFormatter(formatter);
    }

    public void disableInput() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
