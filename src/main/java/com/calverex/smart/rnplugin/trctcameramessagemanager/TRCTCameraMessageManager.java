/*
 * The camera message module of the panels' React Native host (its TYRCT name; ThingRCTCameraMessageManager is its TRCT name).
 * Its JavaScript calls are in no file: the module answers to its name and offers no method.
 */
package com.calverex.smart.rnplugin.trctcameramessagemanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TRCTCameraMessageManager extends ReactContextBaseJavaModule {
    public TRCTCameraMessageManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCameraMessageManager";
    }
}
