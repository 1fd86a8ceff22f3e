/*
 * Stand-in for the device SDK's business-inject manager: its device core cache is the home SDK
 * stand-in's device data (devices and groups by id).
 */
package com.calverex.smart.businessinject;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public ThingHomeSdk.DataManager getDeviceCoreCache() {
        return ThingHomeSdk.getDataInstance();
    }
}
