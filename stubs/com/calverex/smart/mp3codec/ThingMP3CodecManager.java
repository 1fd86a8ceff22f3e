/*
 * Stand-in for the MP3 codec SDK (native): its encoder takes the PCM of a rate, channels and bit
 * rate that MP3 has (else -1) and codes none (an empty frame); its decoder reads the first MP3
 * frame header in the data for the stream's sample rate and channels and decodes no samples
 * (null without a frame header). Neither is made before init.
 */
package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;
import com.calverex.smart.mp3codec.entity.AudioParameter;

import java.util.Arrays;

public final class ThingMP3CodecManager {
    private static final int[] SAMPLE_RATES = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};
    private static boolean initialized;

    private ThingMP3CodecManager() {
    }

    public static void init() {
        initialized = true;
    }

    public static ThingMP3EncoderInterface createMP3Encoder() {
        return initialized ? new Encoder() : null;
    }

    public static ThingMP3DecoderInterface createMP3Decoder() {
        return initialized ? new Decoder() : null;
    }

    private static final class Encoder implements ThingMP3EncoderInterface {
        private boolean ready;

        @Override
        public int initialize(int sampleRate, int channelCount, int bitRate) {
            ready = Arrays.stream(SAMPLE_RATES).anyMatch(rate -> rate == sampleRate)
                    && (channelCount == 1 || channelCount == 2) && bitRate > 0;
            return ready ? 0 : -1;
        }

        @Override
        public byte[] encodeFrame(byte[] pcm, int length) {
            return ready ? new byte[0] : null;
        }
    }

    private static final class Decoder implements ThingMP3DecoderInterface {
        /** Sample rates by version (MPEG 2.5, reserved, 2, 1) and rate index. */
        private static final int[][] RATES = {{11025, 12000, 8000}, {}, {22050, 24000, 16000}, {44100, 48000, 32000}};

        @Override
        public int initialize() {
            return 0;
        }

        @Override
        public AudioParameter decodeData(byte[] data, int length) {
            for (int i = 0; i + 3 < length; i++) {
                if ((data[i] & 0xff) != 0xff || (data[i + 1] & 0xe0) != 0xe0) continue;
                int version = (data[i + 1] >> 3) & 0x3;
                int rateIndex = (data[i + 2] >> 2) & 0x3;
                if (version == 1 || rateIndex == 3) continue;
                int channels = ((data[i + 3] >> 6) & 0x3) == 3 ? 1 : 2;
                return new AudioParameter(new byte[0], RATES[version][rateIndex], channels);
            }
            return null;
        }
    }
}
