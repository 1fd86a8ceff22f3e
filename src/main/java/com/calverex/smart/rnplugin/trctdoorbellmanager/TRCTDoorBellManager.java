/*
 * The door bell module of the panels' React Native host (its TYRCT name; ThingRCTDoorBellManager is its TRCT name).
 * Its JavaScript calls are in no file: the module answers to its name and offers no method.
 */
package com.calverex.smart.rnplugin.trctdoorbellmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TRCTDoorBellManager extends ReactContextBaseJavaModule {
    public TRCTDoorBellManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTDoorBellManager";
    }
}
