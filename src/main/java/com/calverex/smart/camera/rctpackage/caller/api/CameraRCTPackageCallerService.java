/*
 * Declares the camera microservice contract: build the combined camera React package, and decide
 * whether a device ID belongs to a camera.
 */
package com.calverex.smart.camera.rctpackage.caller.api;

import com.facebook.react.ReactPackage;
import com.calverex.smart.api.service.MicroService;

public abstract class CameraRCTPackageCallerService extends MicroService {

    public abstract ReactPackage createCameraRCTPackage();

    /**
     * 判断一个设备是否是IPC类型
     */
    public abstract boolean isIPCCategory(String deviceId);
}
