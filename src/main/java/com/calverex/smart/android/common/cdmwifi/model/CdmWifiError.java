/*
 * Why a companion-device Wi-Fi request failed. fromMessage reads the platform's failure text as
 * CdmBleError does. Written from CdmWifiAssociator and CdmWifiManager.
 */
package com.calverex.smart.android.common.cdmwifi.model;

import java.util.Locale;

public enum CdmWifiError {
    ASSOCIATION_CANCELLED, ASSOCIATION_FAILED, CONNECTION_FAILED, INVALID_PARAMETER, PERMISSION_DENIED,
    RELEASED, SCAN_TIMEOUT, UNSUPPORTED_VERSION, WIFI_DISABLED;

    public static CdmWifiError fromMessage(String message) {
        String text = message == null ? "" : message.toLowerCase(Locale.ROOT);
        if (text.contains("cancel")) return ASSOCIATION_CANCELLED;
        if (text.contains("timeout") || text.contains("timed out")) return SCAN_TIMEOUT;
        if (text.contains("permission")) return PERMISSION_DENIED;
        return ASSOCIATION_FAILED;
    }
}
