/*
 * Keeps one shared instance, reached through getInstance; its i method hands each tag and message
 * unchanged to L.i.
 */
package com.calverex.smart.audioengine;

import com.calverex.smart.android.common.utils.L;

/** The audio engine's log: the device SDK's logger. */
public final class AudioEngineLog {
    private static final AudioEngineLog INSTANCE = new AudioEngineLog();

    private AudioEngineLog() {
    }

    public static AudioEngineLog getInstance() {
        return INSTANCE;
    }

    public void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
