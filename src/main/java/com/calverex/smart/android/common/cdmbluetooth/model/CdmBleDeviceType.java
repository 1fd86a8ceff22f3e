/*
 * Lists the Bluetooth modes a device can report, each with a display name that toString returns
 * and that fromString accepts alongside the constant name.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import androidx.annotation.Keep;

/**
 * Bluetooth device type.
 */
@Keep
public enum CdmBleDeviceType {
    BLE("BLE"),
    CLASSIC("Classic BT"),
    DUAL("Dual Mode");

    private final String displayName;

    CdmBleDeviceType(String displayName) {
        this.displayName = displayName;
    }

    @Keep
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Parse device type from string
     *
     * @param type Device type string
     * @return Device type enum, or BLE if cannot be parsed
     */
    public static CdmBleDeviceType fromString(String type) {
        if (type == null || type.isEmpty()) {
            return BLE;
        }

        try {
            // Constant names match case-insensitively: "dual" gives DUAL. "Classic BT" fails
            // valueOf and is matched by display name in the catch.
            return CdmBleDeviceType.valueOf(type.toUpperCase());
        } catch (IllegalArgumentException e) {
            // Try to match by display name
            for (CdmBleDeviceType deviceType : values()) {
                if (deviceType.displayName.equalsIgnoreCase(type)) {
                    return deviceType;
                }
            }
            // Unmatched text such as "LE" gives BLE, the same result as null or empty input.
            return BLE; // Default to BLE
        }
    }

    /**
     * Returns the display name, so valueOf(toString()) fails for CLASSIC and DUAL, while
     * fromString accepts both.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
