/*
 * Compares fixed android.os.Build fields with values typical of emulator builds and reports true
 * on the first match; any exception while reading them yields false.
 */
package com.calverex.emulator.reverse;

import android.os.Build;

/**
 * Emulator
 * Checks whether the app is running on an emulator rather than a real device.
 */
public class Emulator {
    public static boolean isEmulator() {
        boolean flag = false;
        try {
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HARDWARE.equals("goldfish")
                    || Build.PRODUCT.equals("sdk")
                    || Build.PRODUCT.equals("google_sdk")) {
                flag = true;
            } else if (Build.BRAND.startsWith("generic")) {
                if (Build.DEVICE.startsWith("generic")) {
                    flag = true;
                }
            }
        } catch (Throwable t) {
            flag = false;
        }

        return flag;
    }
}
