/*
 * Stand-in for the MP3 codec SDK, a native library that no served package replaces: its encoder
 * takes any settings and codes nothing (an empty frame), its decoder decodes nothing (null).
 */
package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;
import com.calverex.smart.mp3codec.entity.AudioParameter;

public final class ThingMP3CodecManager {
    private ThingMP3CodecManager() {
    }

    public static void init() {
    }

    public static ThingMP3EncoderInterface createMP3Encoder() {
        return new ThingMP3EncoderInterface() {
            @Override
            public int initialize(int sampleRate, int channelCount, int bitRate) {
                return 0;
            }

            @Override
            public byte[] encodeFrame(byte[] pcm, int length) {
                return new byte[0];
            }
        };
    }

    public static ThingMP3DecoderInterface createMP3Decoder() {
        return new ThingMP3DecoderInterface() {
            @Override
            public int initialize() {
                return 0;
            }

            @Override
            public AudioParameter decodeData(byte[] data, int length) {
                return null;
            }
        };
    }
}
