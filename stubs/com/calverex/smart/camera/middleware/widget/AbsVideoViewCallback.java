/* Stand-in for the camera SDK's video view callback: it hears the view that the frames go to (and a tap on it, which the plain view does not tell). */
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {
    }

    public void videoViewClick() {
    }
}
