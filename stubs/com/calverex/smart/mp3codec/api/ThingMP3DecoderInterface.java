/* Stand-in for the MP3 codec SDK's decoder: fed MP3 data, it answers the audio decoded. */
package com.calverex.smart.mp3codec.api;

import com.calverex.smart.mp3codec.entity.AudioParameter;

public interface ThingMP3DecoderInterface {
    int initialize();

    AudioParameter decodeData(byte[] data, int length);
}
