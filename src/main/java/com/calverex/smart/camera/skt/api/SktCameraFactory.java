/* Makes the task API's camera for a device (SktCameraImpl over the device's P2P camera). */
package com.calverex.smart.camera.skt.api;

import com.calverex.smart.camera.skt.impl.SktCameraImpl;

public final class SktCameraFactory {
    private SktCameraFactory() {
    }

    public static ISktCamera createCameraSkt(String devId) {
        return new SktCameraImpl(devId);
    }
}
