/* The health data center's helpers. */
package com.calverex.smart.health.utils;

import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.api.MicroContext;

public final class Utils {
    private Utils() {
    }

    /** This phone's id, which the database key is derived from. */
    public static String getDeviceUUID() {
        return PhoneUtil.getDeviceID(MicroContext.getApplication());
    }
}
