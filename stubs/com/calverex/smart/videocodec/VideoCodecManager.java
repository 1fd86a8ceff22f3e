/*
 * Stand-in for the video codec SDK (a native H.264/H.265 codec): its decoder takes encoded frames
 * until it is destroyed, and its encoder takes raw frames of the size it was initialized with, as
 * a YUV 4:2:0 buffer of width * height * 3 / 2 bytes. No picture is decoded or encoded; a frame it
 * cannot take answers -1, as does any call after destroy.
 */
package com.calverex.smart.videocodec;

import android.content.Context;

import com.calverex.smart.videocodec.api.ThingVideoCodecConstants;
import com.calverex.smart.videocodec.api.ThingVideoDecoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoDecoderListener;
import com.calverex.smart.videocodec.api.ThingVideoEncoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoEncoderListener;

public final class VideoCodecManager {
    public static Context appContext;
    private static boolean initialized;

    private VideoCodecManager() {
    }

    public static void init() {
        initialized = true;
    }

    /** Null before init or without a codec. */
    public static ThingVideoDecoderInterface createVideoDecoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID codecId, ThingVideoDecoderListener listener) {
        return initialized && codecId != null ? new Decoder() : null;
    }

    /** Null before init or without a codec. */
    public static ThingVideoEncoderInterface createVideoEncoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID codecId, ThingVideoEncoderListener listener) {
        return initialized && codecId != null ? new Encoder() : null;
    }

    private static final class Decoder implements ThingVideoDecoderInterface {
        private boolean destroyed;

        @Override
        public int decode(byte[] data, int size) {
            return !destroyed && data != null && size > 0 && size <= data.length ? 0 : -1;
        }

        @Override
        public int destroy() {
            if (destroyed) return -1;
            destroyed = true;
            return 0;
        }
    }

    private static final class Encoder implements ThingVideoEncoderInterface {
        private int width;
        private int height;
        private boolean destroyed;

        @Override
        public int initialize(int width, int height, int frameRate) {
            if (destroyed || width <= 0 || height <= 0 || frameRate <= 0) return -1;
            this.width = width;
            this.height = height;
            return 0;
        }

        @Override
        public int encode(byte[] yuvData, int width, int height, ThingVideoCodecConstants.THING_PIXEL_FORMAT pixelFormat, long pts) {
            if (destroyed || this.width == 0 || width != this.width || height != this.height || pixelFormat == null) return -1;
            return yuvData != null && yuvData.length >= width * height * 3 / 2 ? 0 : -1;
        }

        @Override
        public int destroy() {
            if (destroyed) return -1;
            destroyed = true;
            return 0;
        }
    }
}
