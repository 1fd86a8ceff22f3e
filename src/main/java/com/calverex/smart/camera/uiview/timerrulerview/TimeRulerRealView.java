/* The time ruler of a camera's live picture page (TimebarView). */
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

public class TimeRulerRealView extends TimebarView {
    public TimeRulerRealView(Context context) {
        super(context);
    }

    public TimeRulerRealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
