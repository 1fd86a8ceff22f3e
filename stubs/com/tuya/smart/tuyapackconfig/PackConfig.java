/* Stand-in for the business bundles' pack configuration (com.tuya, not served): the app's. */
package com.tuya.smart.tuyapackconfig;

public final class PackConfig {
    private PackConfig() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return com.calverex.smart.thingpackconfig.PackConfig.getBoolean(key, defaultValue);
    }
}
