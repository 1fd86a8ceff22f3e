/*
 * Stand-in for the device SDK's base entry: the Application and the event bus of ThingSdk.
 */
package com.calverex.smart.sdk;

import android.app.Application;

public final class ThingBaseSdk {
    private ThingBaseSdk() {
    }

    public static Application getApplication() {
        return ThingSdk.getApplication();
    }

    public static ThingSdk.EventBus getEventBus() {
        return ThingSdk.getEventBus();
    }
}
