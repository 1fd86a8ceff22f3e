/*
 * The country select module under its TRCT name (TRCTCountrySelectManager is its TYRCT name), as
 * the package registers both.
 */
package com.calverex.smart.rnplugin.trctcountryselectmanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTCountrySelectManager extends TRCTCountrySelectManager {
    public ThingRCTCountrySelectManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTCountrySelectManager";
    }
}
