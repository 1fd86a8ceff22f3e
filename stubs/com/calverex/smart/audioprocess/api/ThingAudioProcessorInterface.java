/*
 * Stand-in for the audio process SDK's processor (native) of 16-bit PCM: voice activity detection
 * at a level, the captured stream and the played (reverse) stream, and its processing algorithm.
 * Each int answer is 0 when done, a negative code when refused.
 */
package com.calverex.smart.audioprocess.api;

public interface ThingAudioProcessorInterface {
    int enableVad(boolean enable);

    int setVadLevel(ThingAudioProcessConstants.VAD_LEVEL level);

    /** The first length bytes of the captured stream, processed. */
    byte[] processStream(byte[] data, int length);

    int processReverseStream(byte[] data, int length);

    /** 1 when the first length bytes hold a voice, 0 when not, negative when detection is off. */
    int voiceDetect(byte[] data, int length);

    int enableAudioArichmetic(String level);
}
