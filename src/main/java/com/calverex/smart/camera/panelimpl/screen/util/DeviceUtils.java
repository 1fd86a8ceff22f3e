/*
 * The phone's maker, for the call notification's layout.
 */
package com.calverex.smart.camera.panelimpl.screen.util;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isSamsungDevice() {
        return isMaker("samsung");
    }

    public static boolean isGooglePixelDevice() {
        return isMaker("google");
    }

    public static boolean isOppoDevice() {
        return isMaker("oppo");
    }

    public static boolean isVivoDevice() {
        return isMaker("vivo");
    }
}
