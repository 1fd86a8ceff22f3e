/*
 * The panel's helpers: the kind of the phone's active network ("wifi", "gprs", "ethernet" or
 * "none", the SDK's NetworkUtil).
 */
package com.calverex.smart.panel.base.utils;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;

public final class PanelUtils {
    private PanelUtils() {
    }

    public static String getNetworkType() {
        return NetworkUtil.getNetConnType(MicroContext.getApplication());
    }
}
