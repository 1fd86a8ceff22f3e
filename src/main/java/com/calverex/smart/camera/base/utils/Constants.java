/*
 * The camera pages' constants and value helpers: a battery level as shown (a percent from 0 to 100).
 */
package com.calverex.smart.camera.base.utils;

public final class Constants {
    private Constants() {
    }

    /** The battery level a camera reports as the percent shown, within 0 and 100. */
    public static int displayElectircValue(int electricValue) {
        return Math.max(0, Math.min(100, electricValue));
    }
}
