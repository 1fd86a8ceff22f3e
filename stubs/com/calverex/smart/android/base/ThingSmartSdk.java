/*
 * Stand-in for the device SDK's older entry name: the Application and the event bus of ThingSdk,
 * and its managers, the module table's services of the manager's class.
 */
package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.sdk.ThingSdk;

public final class ThingSmartSdk {
    private ThingSmartSdk() {
    }

    public static Application getApplication() {
        return ThingSdk.getApplication();
    }

    public static ThingSdk.EventBus getEventBus() {
        return ThingSdk.getEventBus();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> manager) {
        return (T) MicroServiceManager.getInstance().findServiceByInterface(manager.getName());
    }
}
