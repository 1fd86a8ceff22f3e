/* The P2P camera of a camera under a base station or NVR (SDK provider 3), with the wake-up and keep-alive of any camera. */
package com.calverex.smart.camera.biz.impl;

import android.app.Activity;

public class InternalThingSubCameraP2P extends InternalThingSmartCameraP2P {
    public InternalThingSubCameraP2P(String devId, Activity activity) {
        super(3, devId, activity);
    }
}
