/*
 * The pan-tilt pad of the doorbell's PTZ dialog: the camera pages' pad (NewUIPTZControlView), its
 * parts told to the same listener.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

public class CodeDrawPTZControlView extends NewUIPTZControlView {
    public CodeDrawPTZControlView(Context context) {
        super(context);
    }

    public CodeDrawPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
