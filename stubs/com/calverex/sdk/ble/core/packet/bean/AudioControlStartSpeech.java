/* Stand-in for the BLE SDK's start-speech command body: the provide-speech fields, whether to mute the earcon and play a voice, and the largest audio packet. */
package com.calverex.sdk.ble.core.packet.bean;

public class AudioControlStartSpeech extends AudioControlProvideSpeech {
    private final boolean suppressEarcon;
    private final boolean playVoice;
    private final int maxSize;

    public AudioControlStartSpeech(int dialogId, int audioFormat, int audioProfile, boolean suppressEarcon, boolean playVoice, int maxSize) {
        super(dialogId, audioFormat, audioProfile);
        this.suppressEarcon = suppressEarcon;
        this.playVoice = playVoice;
        this.maxSize = maxSize;
    }

    public boolean getSuppressEarcon() {
        return suppressEarcon;
    }

    public boolean getPlayVoice() {
        return playVoice;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
