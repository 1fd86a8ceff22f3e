/* Stand-in for the MP3 codec SDK's decoded audio: its 16-bit PCM, sample rate and channels. */
package com.calverex.smart.mp3codec.entity;

public class AudioParameter {
    public final byte[] pcm;
    public final int sampleRate;
    public final int channels;

    public AudioParameter(byte[] pcm, int sampleRate, int channels) {
        this.pcm = pcm;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
