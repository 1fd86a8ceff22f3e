/*
 * The camera modules' clock: the time now, in milliseconds.
 */
package com.calverex.smart.camera.utils;

public final class TimeStampManager {
    private TimeStampManager() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
