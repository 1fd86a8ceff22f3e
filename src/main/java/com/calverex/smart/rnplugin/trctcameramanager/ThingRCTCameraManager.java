/*
 * The camera module under its TRCT name (TRCTCameraManager is its TYRCT name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctcameramanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTCameraManager extends TRCTCameraManager {
    public ThingRCTCameraManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTCameraManager";
    }
}
