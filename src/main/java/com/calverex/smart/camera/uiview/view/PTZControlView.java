/*
 * The large pan-tilt pad of the camera's PTZ dialog: a layout that holds it.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PTZControlView extends FrameLayout {
    public PTZControlView(Context context) {
        super(context);
    }

    public PTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTZControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
