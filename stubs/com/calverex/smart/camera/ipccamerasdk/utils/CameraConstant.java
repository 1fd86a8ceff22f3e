/*
 * Stand-in for the camera SDK's device constants: which SDK serves a camera (the stand-in has one,
 * the P2P camera, for every camera of the home data) and whether it hangs under a station.
 */
package com.calverex.smart.camera.ipccamerasdk.utils;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class CameraConstant {
    /** The P2P camera SDK. */
    public static final int SDK_PROVIDER_P2P = 2;

    private CameraConstant() {
    }

    /** The SDK of the device's camera: SDK_PROVIDER_P2P for a camera ("sp"), -1 for anything else. */
    public static int getSdkProvider(DeviceBean device) {
        return device != null && "sp".equals(device.getCategory()) ? SDK_PROVIDER_P2P : -1;
    }

    /** A channel of an NVR/DVR: a sub-device whose parent is no base station ("sp_wnykq"). */
    public static boolean isNvrDVRSubDevice(DeviceBean device) {
        if (!isSubDevice(device)) return false;
        DeviceBean parent = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(device.getParentDevId());
        return parent != null && !"sp_wnykq".equals(parent.getCategory());
    }

    /** A camera under a base station or NVR (it has a parent device). */
    public static boolean isSubDevice(DeviceBean device) {
        return device != null && device.getParentDevId() != null && !device.getParentDevId().isEmpty();
    }
}
