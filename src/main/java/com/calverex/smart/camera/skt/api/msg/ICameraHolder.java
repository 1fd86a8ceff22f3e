/* What a task's postman reaches the device's P2P camera through. */
package com.calverex.smart.camera.skt.api.msg;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public interface ICameraHolder {
    IThingSmartCameraP2P<?> getCamera();
}
