/*
 * Stand-in for the camera P2P SDK's choice of camera class for an SDK provider. The stand-in SDK's
 * one camera is StandInCameraP2P, made through the IPC core; it ships no ICameraP2P classes, so no
 * provider has one here (null).
 */
package com.calverex.smart.camera.middleware.p2p;

public final class CameraStrategy {
    private CameraStrategy() {
    }

    public static Class<?> getCamera(int sdkProvider) {
        return null;
    }
}
