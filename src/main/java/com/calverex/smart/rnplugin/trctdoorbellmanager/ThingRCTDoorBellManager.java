/*
 * The door bell module under its TRCT name (TRCTDoorBellManager is its TYRCT name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctdoorbellmanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTDoorBellManager extends TRCTDoorBellManager {
    public ThingRCTDoorBellManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTDoorBellManager";
    }
}
