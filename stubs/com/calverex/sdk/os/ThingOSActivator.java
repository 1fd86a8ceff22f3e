/*
 * Stand-in for the device SDK's OS-level entry to the pairing manager.
 */
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.ThingActivatorManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class ThingOSActivator {
    private ThingOSActivator() {
    }

    public static ThingActivatorManager activator() {
        return ThingHomeSdk.getActivatorInstance();
    }
}
