/*
 * Caches one reflectively created P2P camera object per device and SDK provider behind a weak
 * reference. getCameraP2P reuses the cached object while it is still reachable. Otherwise it asks
 * CameraStrategy for the provider's class and calls that class's public no-argument constructor.
 * Only a weak reference is kept, so callers must hold the returned object themselves for it to
 * stay cached. userNum is only stored and read here.
 */
package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.CameraStrategy;
import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

public class CameraP2pHolder {

    private static final String TAG = "CameraP2pHolder";

    private String devId;

    private WeakReference<ICameraP2P> cameraP2P;

    private int sdkProvider;

    private int userNum;

    public CameraP2pHolder(int sdkProvider, String devId) {
        this.devId = devId;
        this.sdkProvider = sdkProvider;
    }

    /**
     * Any failure, such as no matching class or no public no-argument constructor, is logged and
     * yields null.
     */
    private ICameraP2P cameraInstance() {
        ICameraP2P camera = null;
        try {
            L.i(TAG, "generateCamera provider: " + sdkProvider);
            Class<?> clazz = CameraStrategy.getCamera(sdkProvider);
            Constructor<?> constructor = clazz.getConstructor();
            camera = (ICameraP2P) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "generateCamera failed");
        }
        return camera;
    }

    private ICameraP2P newCameraInstance() {
        L.i(TAG, "new camera, devId=" + devId);
        ICameraP2P camera = cameraInstance();
        if (camera != null) {
            cameraP2P = new WeakReference<>(camera);
        }
        return camera;
    }

    public ICameraP2P getCameraP2P() {
        ICameraP2P camera = cameraP2P != null ? cameraP2P.get() : null;
        if (camera != null) {
            L.i(TAG, "use cache camera, devId=" + devId);
        } else {
            // If creation fails, cameraP2P keeps its old cleared reference or stays null, so null
            // is returned.
            camera = newCameraInstance();
        }
        return camera;
    }

    public boolean hasCamera() {
        return cameraP2P != null && cameraP2P.get() != null;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getUserNum() {
        return userNum;
    }

}
