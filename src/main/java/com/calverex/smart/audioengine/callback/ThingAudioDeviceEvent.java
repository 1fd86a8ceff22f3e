/*
 * Maps integer device codes for microphone and speaker occupancy changes to named events.
 */
package com.calverex.smart.audioengine.callback;

import androidx.annotation.Keep;

@Keep
public enum ThingAudioDeviceEvent {

    MIC_OCCUPIED(10100),
    MIC_ALL_RELEASED(10101),
    MIC_CLIENT_SILENCED(10102),
    MIC_CLIENT_UNSILENCED(10103),
    SPEAK_OCCUPIED(10104),
    SPEAK_ALL_RELEASED(10105),
    ;
    private final int code;

    ThingAudioDeviceEvent(int i) {
        this.code = i;
    }

    /**
     * Linear search over values(); an unknown code yields null rather than an exception, so
     * callers must check for it.
     */
    public static ThingAudioDeviceEvent fromCode(int code) {
        for (ThingAudioDeviceEvent event : values()) {
            if (event.code == code) {
                return event;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
    
}
