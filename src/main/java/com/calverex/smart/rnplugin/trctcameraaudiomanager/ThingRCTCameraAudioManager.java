/*
 * The camera audio module under its TRCT name (TRCTCameraAudioManager is its TYRCT name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctcameraaudiomanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTCameraAudioManager extends TRCTCameraAudioManager {
    public ThingRCTCameraAudioManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTCameraAudioManager";
    }
}
