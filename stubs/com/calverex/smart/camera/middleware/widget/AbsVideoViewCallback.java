/* Stand-in for the camera SDK's video view callback: it hears the view that the frames go to, and a tap on the video. */
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {
    }

    public void videoViewClick() {
    }
}
