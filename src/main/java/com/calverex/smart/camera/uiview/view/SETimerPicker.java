/*
 * The start and end time picker of a camera page: the UI kit's SETimerPicker under the name the
 * camera layouts give it.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

public class SETimerPicker extends com.calverex.smart.uispecs.component.timepicker.SETimerPicker {
    public SETimerPicker(Context context) {
        super(context);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
