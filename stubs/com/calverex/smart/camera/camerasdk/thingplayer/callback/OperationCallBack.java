/* Stand-in for the camera SDK's callback of a cloud video operation: its answer with an object, or its error code. */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
