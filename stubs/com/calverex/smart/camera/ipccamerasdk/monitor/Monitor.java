/* Stand-in for the camera SDK's video surface (the monitor a camera's stream is drawn on): a plain black view, no decoder here. */
package com.calverex.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

public class Monitor extends View implements IRegistorIOTCListener {
    public Monitor(Context context) {
        this(context, null);
    }

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Where the SDK's surface stands among the window's media surfaces; a plain view has none to order. */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }
}
