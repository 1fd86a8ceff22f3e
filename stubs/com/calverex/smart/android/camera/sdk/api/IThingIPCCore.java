/* Stand-in for the camera SDK's core: which devices are cameras, and each camera's P2P object. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public interface IThingIPCCore {
    boolean isIPCDevice(String devId);

    boolean isLowPowerDevice(String devId);

    IThingSmartCameraP2P createCameraP2P(String devId);

    /** The NVR of a station, NVR or DVR over P2P (the stand-in's plain NVR). */
    default com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P createNvrP2P(String devId) {
        return new com.calverex.smart.camera.middleware.p2p.StandInNvrP2P();
    }

    /** The core's own log lines (the stand-in keeps none). */
    default void setLogEnabled(boolean enabled) {
    }

    /** Wakes a battery camera of the older protocol by its wake topic (no broker here: nothing is sent). */
    default void publishWirelessWake(String topic, byte[] data) {
    }

    ICameraBuilder getBuilderInstance();

    ICameraConfigInfo getCameraConfig(String devId);

    /** Whether the camera is a car's dashboard camera (the stand-in's cameras are not). */
    default boolean isDashboardCamera(String devId) {
        return false;
    }

    /** The names the cloud keeps for a multi-lens camera's lenses (the stand-in's cameras have none named). */
    default void getMultiCameraLensNames(String devId,
            com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.camera.camerasdk.bean.ThingLensNameBean>> callback) {
        callback.onSuccess(new java.util.ArrayList<>());
    }
}
