/*
 * Stand-in for the audio process SDK's processor of a scene and entry (native), on 16-bit little
 * endian PCM: the captured stream passes through unchanged (no echo cancelling or noise
 * suppression here), the played stream is taken and kept for nothing, and the voice detection
 * finds a voice where the frame's loudness (its root mean square) reaches the level's threshold.
 */
package com.calverex.smart.audioprocess;

import com.calverex.smart.audioprocess.api.ThingAudioProcessConstants;
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface;

import java.util.Arrays;

class AudioProcessorImpl implements ThingAudioProcessorInterface {
    /** The loudness a voice reaches at each level (of 32767), from ZERO to HIGH. */
    private static final int[] VOICE_THRESHOLDS = {1, 150, 400, 1000, 2500};

    final int sceneType;
    final int entryType;
    private boolean vadEnabled;
    private ThingAudioProcessConstants.VAD_LEVEL vadLevel = ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_MEDIUM;
    private String arithmetic;

    AudioProcessorImpl(int sceneType, int entryType) {
        this.sceneType = sceneType;
        this.entryType = entryType;
    }

    @Override
    public int enableVad(boolean enable) {
        vadEnabled = enable;
        return 0;
    }

    @Override
    public int setVadLevel(ThingAudioProcessConstants.VAD_LEVEL level) {
        if (level == null) return -1;
        vadLevel = level;
        return 0;
    }

    @Override
    public byte[] processStream(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }

    @Override
    public int processReverseStream(byte[] data, int length) {
        return length % 2 == 0 ? 0 : -1;
    }

    @Override
    public int voiceDetect(byte[] data, int length) {
        if (!vadEnabled) return -1;
        int samples = length / 2;
        if (samples == 0) return 0;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / samples) >= VOICE_THRESHOLDS[vadLevel.ordinal()] ? 1 : 0;
    }

    @Override
    public int enableAudioArichmetic(String level) {
        if (level == null) return -1;
        arithmetic = level;
        return 0;
    }
}
