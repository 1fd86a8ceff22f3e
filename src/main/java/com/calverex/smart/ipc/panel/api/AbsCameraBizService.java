package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/**
 * The camera business service that the modules reach through MicroContext (implemented by the
 * camera module's CameraBizServiceImpl): whether a device is a camera, has a camera's capacity, or
 * is a camera left out of the video views; the P2P camera of a device for an SDK provider; the camera
 * SDK's start (initIpcSdk, after sign-in).
 */
public abstract class AbsCameraBizService extends MicroService {
    public abstract boolean isIpcDevice(String devId);

    public abstract boolean hasIpcCapacity(String devId);

    public abstract boolean isIpcCameraBlacklisted(String devId);

    public abstract IThingSmartCameraP2P<Object> createCameraP2PInside(int sdkIndex, String devId, Activity activity);

    public abstract void initIpcSdk();

    /** A panel let go of the device's P2P camera. */
    public abstract void CameraP2PInsideDecrease(String devId);

    public abstract IThingCloudCamera createCloudCameraInside(String devId);

    /** Whether the camera SDK's native log lines are kept from its statistics. */
    public abstract void setInterceptNativeLog(boolean enable);
}
