/*
 * Stand-in for the media player SDK's native start-up; there is no native library to load.
 */
package com.calverex.smart.mediaplayer;

public final class ThingMediaPlayerSDK {
    private static boolean initialized;

    private ThingMediaPlayerSDK() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
