/*
 * The camera message module under its TRCT name (TRCTCameraMessageManager is its TYRCT name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctcameramessagemanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTCameraMessageManager extends TRCTCameraMessageManager {
    public ThingRCTCameraMessageManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTCameraMessageManager";
    }
}
