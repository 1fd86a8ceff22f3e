/* Stand-in for the camera SDK's core: which devices are cameras, and each camera's P2P object. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public interface IThingIPCCore {
    boolean isIPCDevice(String devId);

    boolean isLowPowerDevice(String devId);

    IThingSmartCameraP2P createCameraP2P(String devId);

    ICameraBuilder getBuilderInstance();

    ICameraConfigInfo getCameraConfig(String devId);
}
