/*
 * The camera player under its TRCT name (TRCTCameraPlayer is its TYRCT name), as the package
 * registers both.
 */
package com.calverex.smart.rnplugin.trctcameraplayer;

import com.facebook.react.bridge.ReactContext;

public class ThingRCTCameraPlayer extends TRCTCameraPlayer {
    public ThingRCTCameraPlayer(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTCameraPlayer";
    }
}
