/*
 * Stand-in for the camera SDK's float window video monitor (a renderer of the P2P stream): a plain
 * black view; pausing and resuming have no stream to act on.
 */
package com.calverex.smart.camera.floatwindow.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class FloatMonitor extends View {
    public FloatMonitor(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
