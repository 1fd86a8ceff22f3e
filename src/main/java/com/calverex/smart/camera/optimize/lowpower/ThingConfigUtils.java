/*
 * The low-power pre-connect switch and its configuration (JSON: connectDuration in s,
 * connectMaxCount, sessionMinCount) from the app's remote configuration, kept in the camera
 * settings store; off and "{}" until a configuration is stored.
 */
package com.calverex.smart.camera.optimize.lowpower;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;

public final class ThingConfigUtils {
    static final String KEY_SWITCH = "low_power_pre_connect_switch";
    static final String KEY_CONFIG = "low_power_pre_connect_config";

    private ThingConfigUtils() {
    }

    public static boolean isNeedLowPowerPreConnectByNG() {
        return SharedPreferencesUtil.getSp().getBoolean(KEY_SWITCH, false);
    }

    public static String lowPowerPreConnectConfigByNG() {
        return SharedPreferencesUtil.getSp().getString(KEY_CONFIG, "{}");
    }
}
