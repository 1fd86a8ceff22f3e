/*
 * Why a companion-device BLE association failed. fromMessage reads the system's failure text:
 * a cancel, a timeout or a missing permission, else a failed association. Written from
 * CdmBleManager and its callbacks.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import java.util.Locale;

public enum CdmBleError {
    ASSOCIATION_CANCELLED, ASSOCIATION_FAILED, BLUETOOTH_DISABLED, PERMISSION_DENIED, RELEASED,
    SCAN_TIMEOUT, UNSUPPORTED_VERSION;

    public static CdmBleError fromMessage(String message) {
        String text = message == null ? "" : message.toLowerCase(Locale.ROOT);
        if (text.contains("cancel")) return ASSOCIATION_CANCELLED;
        if (text.contains("timeout") || text.contains("timed out")) return SCAN_TIMEOUT;
        if (text.contains("permission")) return PERMISSION_DENIED;
        return ASSOCIATION_FAILED;
    }
}
