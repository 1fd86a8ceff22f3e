/*
 * Makes the P2P camera of a device for the panels and the task API, through the camera SDK's core
 * (ThingIPCSdk.getCameraInstance()): null when no core is there, the SDK provider is unknown or
 * the device is no camera; a station's NVR; and a device's cloud storage camera.
 */
package com.calverex.smart.camera.panelimpl.base.util;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;

public final class UICameraFactory {
    private UICameraFactory() {
    }

    public static IThingSmartCameraP2P createCameraP2P(int sdkProvider, String devId) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (core == null || sdkProvider < 0 || devId == null) {
            return null;
        }
        return core.createCameraP2P(devId);
    }

    public static IThingSmartCameraP2P createCameraP2P(String devId) {
        DeviceBean device = ThingIPCSdk.getHomeProxy() == null ? null
                : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        return createCameraP2P(CameraConstant.getSdkProvider(device), devId);
    }

    private static final java.util.Map<String, com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P> NVRS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The NVR of a station over P2P, one a device until it is destroyed: null when no core is there. */
    public static com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P createNvrP2P(String devId) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (core == null || devId == null) {
            return null;
        }
        return NVRS.computeIfAbsent(devId, core::createNvrP2P);
    }

    public static void destroyNvrP2P(String devId) {
        if (devId != null) NVRS.remove(devId);
    }

    /** The device's cloud storage camera, through the camera SDK's cloud: null when no cloud is there. */
    public static com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera createCloudCamera(String devId) {
        return ThingIPCSdk.getCloud() == null ? null : ThingIPCSdk.getCloud().createCloudCamera();
    }
}
