/*
 * Stand-in for the device SDK's Bluetooth helper: reads one capability bit of a device's
 * Bluetooth capability value (a decimal number, as the cloud keeps it).
 */
package com.calverex.smart.android.device.utils;

public final class ThingBleUtil {
    private ThingBleUtil() {
    }

    /** Whether bit {@code index} of the capability is set; no or no numeric capability has none. */
    public static boolean parseBleDeviceCapability(String capability, int index) {
        if (capability == null) return false;
        try {
            return ((Long.parseLong(capability.trim()) >> index) & 1L) == 1L;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
