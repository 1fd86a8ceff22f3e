/*
 * The React Native camera panel's shared camera: the panel's camera and message players hand it
 * the views they make (live preview, a message's video), for the camera that the panel's camera
 * modules link. Those modules' calls (TRCTCameraManager, TRCTCameraMessageManager) are in no file,
 * so no camera is ever linked: a view handed over is only logged, no P2P camera is answered, PTZ is
 * not supported and a move goes nowhere.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;

public class RNThingCameraManager {
    private static final String TAG = "RNThingCameraManager";

    private static volatile RNThingCameraManager instance;

    private RNThingCameraManager() {
    }

    public static RNThingCameraManager getInstance() {
        if (instance == null) {
            synchronized (RNThingCameraManager.class) {
                if (instance == null) {
                    instance = new RNThingCameraManager();
                }
            }
        }
        return instance;
    }

    /** The linked camera's P2P camera: none is linked. */
    public IThingSmartCameraP2P getLinkedCameraP2P() {
        return null;
    }

    public void setCameraView2CameraP2p(Object view) {
        L.i(TAG, "setCameraView2CameraP2p " + view + ": no camera linked");
    }

    public void setCloudVideo2CameraP2P(Object view) {
        L.i(TAG, "setCloudVideo2CameraP2P " + view + ": no cloud video linked");
    }

    public boolean isSupportPtz() {
        return false;
    }

    public void startPtz(PTZDirection direction) {
        L.i(TAG, "startPtz " + direction + ": no camera linked");
    }

    public void stopPtz() {
        L.i(TAG, "stopPtz: no camera linked");
    }
}
