/*
 * The camera module of the panels' React Native host (its TYRCT name; ThingRCTCameraManager is its TRCT name).
 * Its JavaScript calls are in no file: the module answers to its name and offers no method.
 */
package com.calverex.smart.rnplugin.trctcameramanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TRCTCameraManager extends ReactContextBaseJavaModule {
    public TRCTCameraManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCameraManager";
    }
}
