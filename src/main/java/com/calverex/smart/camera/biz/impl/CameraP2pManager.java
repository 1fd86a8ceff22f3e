/* The player object of a device's camera (ICameraP2P): the camera SDK core's camera of the device, where it is one. */
package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public final class CameraP2pManager {
    private static final CameraP2pManager INSTANCE = new CameraP2pManager();

    private CameraP2pManager() {
    }

    public static CameraP2pManager getInstance() {
        return INSTANCE;
    }

    public ICameraP2P get(int sdkProvider, String devId) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        Object camera = core == null || devId == null ? null : core.createCameraP2P(devId);
        return camera instanceof ICameraP2P ? (ICameraP2P) camera : null;
    }
}
