/*
 * Static helpers for panel setup: one splits a UiInfo's ui string into two parts, and the other
 * reads two boolean resources to decide BLE support.
 */
package com.calverex.smart.panelcaller.utils;

import android.content.Context;
import android.util.Pair;

import com.calverex.smart.panelcaller.R;
import com.calverex.smart.sdk.bean.UiInfo;

public final class ConfigUtil {
    private ConfigUtil() {
    }

    public static Pair<String, String> getUiInfos(UiInfo uiInfo) {
        // Expects at least one '_': "a_b_c" gives ("a", "b"), and anything after the second
        // underscore is dropped.
        String[] strs = uiInfo.getUi().split("_");
        return new Pair<>(strs[0], strs[1]);
    }

    public static boolean hasSupportBLE(Context context) {
        boolean isNeedBleMeshSupport = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        return context.getResources().getBoolean(R.bool.is_need_ble_support) || isNeedBleMeshSupport;
    }

}
