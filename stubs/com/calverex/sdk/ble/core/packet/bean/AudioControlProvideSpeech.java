/* Stand-in for the BLE SDK's provide-speech command body: the audio's format and profile, and its dialog. */
package com.calverex.sdk.ble.core.packet.bean;

public class AudioControlProvideSpeech extends AudioControlContent {
    private final int audioFormat;
    private final int audioProfile;

    public AudioControlProvideSpeech(int dialogId, int audioFormat, int audioProfile) {
        super(dialogId);
        this.audioFormat = audioFormat;
        this.audioProfile = audioProfile;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getAudioProfile() {
        return audioProfile;
    }
}
