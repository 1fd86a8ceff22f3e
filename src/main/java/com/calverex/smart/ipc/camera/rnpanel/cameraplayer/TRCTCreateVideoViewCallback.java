/*
 * The React Native camera player's video view callback (TRCTCameraPlayer.initCameraView): the video view the camera
 * view creates for its device is handed to that device's camera (RNCameraLinker), so that the panel's camera renders
 * into it. The player hands it its React context and the device's data point helper too; nothing else of it is called.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.facebook.react.bridge.ReactContext;

public class TRCTCreateVideoViewCallback extends AbsVideoViewCallback {
    private final String devId;

    public TRCTCreateVideoViewCallback(String devId, ReactContext reactContext, IThingIPCDpHelper dpHelper) {
        this.devId = devId;
    }

    @Override
    public void onCreated(Object view) {
        RNCameraLinker.getInstance().bindView2Camera(devId, view);
    }
}
