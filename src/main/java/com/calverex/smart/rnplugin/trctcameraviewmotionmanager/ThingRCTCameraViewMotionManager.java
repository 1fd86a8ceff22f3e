/*
 * The camera view motion module under its TRCT name (TRCTCameraViewMotionManager is its TYRCT
 * name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctcameraviewmotionmanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTCameraViewMotionManager extends TRCTCameraViewMotionManager {
    public ThingRCTCameraViewMotionManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTCameraViewMotionManager";
    }
}
