/*
 * The row of a camera page's pan-tilt buttons (zoom in, zoom out, add): a LinearLayout.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearAnimLayout extends LinearLayout {
    public LinearAnimLayout(Context context) {
        super(context);
    }

    public LinearAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
