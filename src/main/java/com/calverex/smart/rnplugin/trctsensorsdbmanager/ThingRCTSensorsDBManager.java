package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import com.facebook.react.bridge.ReactApplicationContext;

/** The sensor readings' store under its TRCT name (TRCTSensorsDBManager holds its calls). */
public class ThingRCTSensorsDBManager extends TRCTSensorsDBManager {
    public ThingRCTSensorsDBManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTSensorsDBManager";
    }
}
