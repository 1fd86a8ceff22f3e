/*
 * Stand-in for the audio/video SDKs' logger set-up; their lines go to the device SDK's logger.
 */
package com.calverex.smart.avlogger;

public final class ThingAvLoggerManager {
    private ThingAvLoggerManager() {
    }

    public static void init() {
    }
}
