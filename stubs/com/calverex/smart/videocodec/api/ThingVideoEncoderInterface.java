/* Stand-in for the video codec SDK's encoder (see VideoCodecManager): 0 on success. */
package com.calverex.smart.videocodec.api;

public interface ThingVideoEncoderInterface {
    int initialize(int width, int height, int frameRate);

    int encode(byte[] yuvData, int width, int height, ThingVideoCodecConstants.THING_PIXEL_FORMAT pixelFormat, long pts);

    int destroy();
}
