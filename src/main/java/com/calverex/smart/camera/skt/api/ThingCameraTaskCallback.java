/* One task's result: onBegin when its office starts it, onFinish with 0 (and data) or an error code. */
package com.calverex.smart.camera.skt.api;

public interface ThingCameraTaskCallback {
    default void onBegin() {
    }

    void onFinish(int code, Object data);
}
