/* Stand-in for the camera SDK's video view zoom listener: a pinch's factor and the picture's scale. */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderZoomListener {
    void onZoomFree(float factor, float scale);
}
