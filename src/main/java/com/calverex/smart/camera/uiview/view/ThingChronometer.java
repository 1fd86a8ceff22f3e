/*
 * The recording time on a camera page: a Chronometer.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Adds nothing to Chronometer: each of its three constructors only passes its arguments to the
 * matching one, so the view can be made in code or inflated from XML with attributes and a default
 * style.
 */
public class ThingChronometer extends Chronometer {
    public ThingChronometer(Context context) {
        super(context);
    }

    public ThingChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
