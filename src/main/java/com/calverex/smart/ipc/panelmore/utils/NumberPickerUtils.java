/*
 * Number picker helpers of the camera settings: the picker's text colour.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.os.Build;
import android.widget.NumberPicker;

public class NumberPickerUtils {
    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) picker.setTextColor(color);
    }
}
