/*
 * The TUNI module TUNIIPCCameraManager (the name the camera manager's events carry, e.g.
 * "TUNIIPCCameraManager.onChannelChange"), where the registrar finds it: the mini-app camera manager
 * of its context, whose calls take their values by name from the script's params.
 */
package com.calverex.smart.plugin.tuniipccameramanager;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerImpl;

public class TUNIIPCCameraManager extends TTTCameraManagerImpl {
    public TUNIIPCCameraManager(TUNIContext tuniContext) {
        super(tuniContext);
    }
}
