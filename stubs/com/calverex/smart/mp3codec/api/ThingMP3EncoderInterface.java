/* Stand-in for the MP3 codec SDK's encoder: set up for a sample rate, channels and bit rate (0 when taken), then fed 16-bit PCM. */
package com.calverex.smart.mp3codec.api;

public interface ThingMP3EncoderInterface {
    int initialize(int sampleRate, int channelCount, int bitRate);

    byte[] encodeFrame(byte[] pcm, int length);
}
