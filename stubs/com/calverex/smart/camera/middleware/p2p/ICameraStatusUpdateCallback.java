/* Stand-in for the camera P2P SDK's status listener: the camera's state after each change. */
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.android.camera.sdk.bean.CameraStatus;

public interface ICameraStatusUpdateCallback {
    void onStatusUpdate(CameraStatus status);
}
