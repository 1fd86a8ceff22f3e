/* Stand-in for the video codec SDK's decoder (see VideoCodecManager): 0 on success. */
package com.calverex.smart.videocodec.api;

public interface ThingVideoDecoderInterface {
    int decode(byte[] data, int size);

    int destroy();
}
