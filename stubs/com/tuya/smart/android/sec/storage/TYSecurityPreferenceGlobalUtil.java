/* Stand-in for the device SDK's secure global preferences (com.tuya, not served): the calverex SDK's. */
package com.tuya.smart.android.sec.storage;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

public final class TYSecurityPreferenceGlobalUtil {
    private TYSecurityPreferenceGlobalUtil() {
    }

    /** An unset key reads as empty. */
    public static String getString(String key) {
        String value = ThingSecurityPreferenceGlobalUtil.getString(key);
        return value == null ? "" : value;
    }

    public static boolean getBoolean(String key) {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(key);
    }

    public static void set(String key, String value) {
        ThingSecurityPreferenceGlobalUtil.set(key, value);
    }

    public static void remove(String key) {
        ThingSecurityPreferenceGlobalUtil.remove(key);
    }
}
