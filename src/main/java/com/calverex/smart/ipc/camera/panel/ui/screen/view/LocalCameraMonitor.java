/*
 * The screen call's small window picture: a monitor the call's P2P camera draws on (it is handed
 * to the view model as the stream's view), a black view until a picture is drawn.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

public class LocalCameraMonitor extends View implements IRegistorIOTCListener {
    public LocalCameraMonitor(Context context) {
        this(context, null);
    }

    public LocalCameraMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The stream's drawing is the P2P camera's; the monitor has nothing of its own to stop. */
    public void onPause() {
    }

    public void onResume() {
    }
}
