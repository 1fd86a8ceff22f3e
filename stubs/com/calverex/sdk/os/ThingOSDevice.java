/* Stand-in for the device SDK's statistics: events go to the log (no analytics service here). */
package com.calverex.sdk.os;

import android.util.Log;

import java.util.Map;

public final class ThingOSDevice {
    private static final Stat STAT = new Stat();

    private ThingOSDevice() {
    }

    public static Stat getThingSDKStat() {
        return STAT;
    }

    public static final class Stat {
        public void event(String eventCode, Map<String, Object> params) {
            Log.i("ThingSDKStat", eventCode + " " + params);
        }
    }
}
