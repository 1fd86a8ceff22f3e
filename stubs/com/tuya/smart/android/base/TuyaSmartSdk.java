/* Stand-in for the device SDK's base (com.tuya, not served): its event bus (greenrobot EventBus) and its application, the newer SDK's. */
package com.tuya.smart.android.base;

import org.greenrobot.eventbus.EventBus;

public class TuyaSmartSdk {
    private static final EventBus bus = new EventBus();

    public static EventBus getEventBus() {
        return bus;
    }

    public static android.app.Application getApplication() {
        return com.calverex.smart.sdk.ThingSdk.getApplication();
    }
}
