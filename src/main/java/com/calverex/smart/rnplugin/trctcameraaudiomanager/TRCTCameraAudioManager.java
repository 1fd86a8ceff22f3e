/*
 * The camera audio module of the panels' React Native host (its TYRCT name; ThingRCTCameraAudioManager is its TRCT name).
 * Its JavaScript calls are in no file: the module answers to its name and offers no method.
 */
package com.calverex.smart.rnplugin.trctcameraaudiomanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TRCTCameraAudioManager extends ReactContextBaseJavaModule {
    public TRCTCameraAudioManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCameraAudioManager";
    }
}
