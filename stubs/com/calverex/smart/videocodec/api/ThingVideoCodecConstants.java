/*
 * Stand-in for the video codec SDK's constants: the codecs and the raw frames' pixel formats.
 */
package com.calverex.smart.videocodec.api;

public final class ThingVideoCodecConstants {
    private ThingVideoCodecConstants() {
    }

    public enum THING_VIDEO_CODEC_ID {
        H264, H265
    }

    public enum THING_PIXEL_FORMAT {
        I420, NV12, NV21
    }
}
