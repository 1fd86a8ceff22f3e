/*
 * The wave shown while a doorbell voice is recorded: a plain view.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CameraVoiceWaveView extends View {
    public CameraVoiceWaveView(Context context) {
        super(context);
    }

    public CameraVoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraVoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
