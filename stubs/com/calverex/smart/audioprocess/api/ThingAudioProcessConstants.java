/* Stand-in for the audio process SDK's constants: the voice activity detection levels, from none to the strictest. */
package com.calverex.smart.audioprocess.api;

public final class ThingAudioProcessConstants {
    private ThingAudioProcessConstants() {
    }

    public enum VAD_LEVEL {
        VAD_LEVEL_ZERO,
        VAD_LEVEL_VERYLOW,
        VAD_LEVEL_LOW,
        VAD_LEVEL_MEDIUM,
        VAD_LEVEL_HIGH
    }
}
