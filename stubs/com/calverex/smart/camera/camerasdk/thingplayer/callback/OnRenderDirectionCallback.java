/* Stand-in for the camera SDK's video view swipe listener: a swipe's direction on the picture (to turn the camera), and its end. */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderDirectionCallback {
    void onLeft();

    void onRight();

    void onUp();

    void onDown();

    void onCancel();
}
