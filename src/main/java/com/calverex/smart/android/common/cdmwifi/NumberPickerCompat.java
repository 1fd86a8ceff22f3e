/* Gives a NumberPicker the UI kit's thin selection divider (Android Q and later have the setter). */
package com.calverex.smart.android.common.cdmwifi;

import android.os.Build;
import android.widget.NumberPicker;

public final class NumberPickerCompat {
    private NumberPickerCompat() {
    }

    public static void applyDividerColor(NumberPicker picker) {
        if (picker != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setSelectionDividerHeight(1);
        }
    }
}
