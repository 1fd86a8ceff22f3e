/*
 * The share module under its TRCT name (TRCTShareManager is its TYRCT name), as the package
 * registers both.
 */
package com.calverex.smart.rnplugin.trctsharemanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTShareManager extends TRCTShareManager {
    public ThingRCTShareManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTShareManager";
    }
}
