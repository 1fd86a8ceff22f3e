/*
 * Receives voice detector events: speech start, audio chunks with size and timestamp, speech end
 * and error codes. Two default methods let implementers skip them; the file-end callback does
 * nothing, and device events are only logged.
 */
package com.calverex.smart.audioengine.callback;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.AudioEngineLog;

@Keep
public interface ThingVoiceDetectorListener {
    /**
     * 监测到有人声
     */
    void onVoiceDetected();
    void onVoiceData(byte[] data, int size, int timestamp);

    /**
     * 人声结束
     */
    void onVoiceEnd();

    void onErrorHappened(int errCode);

    default void onReachedFileEnd(){
    }

    default void onAudioDeviceEvent (ThingAudioDeviceEvent event, String otherScene) {
        AudioEngineLog.getInstance().i("ThingVoiceDetector",
                "onAudioDeviceEvent event=" + event + " otherScene=" + otherScene);
    }
}
