/*
 * The mini-app video manager: a video decoder and an encoder, each made by its init call and
 * answering through the success or the error callback.
 */
package com.calverex.smart.ipc.camera.ttt.api;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.videocodec.api.ThingVideoCodecConstants;
import com.calverex.smart.videocodec.api.ThingVideoDecoderListener;
import com.calverex.smart.videocodec.api.ThingVideoEncoderListener;

import java.util.List;

/**
 * Each coder is set up by its init call with a listener that stays with it, while each call's own
 * outcome goes to its success or error callback.
 */
public interface ITTTVideoManager {

    void initVideoDecoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID videoCodecId, ThingVideoDecoderListener videoDecoderListener, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The encoded data comes as a List<Integer> with its size.
     */
    void decodeVideo(List<Integer> data, int size, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Releases the decoder set up by initVideoDecoder.
     */
    void destroyVideoDecoder(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The codec, frame size and frame rate are fixed at init.
     */
    void initVideoEncoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID videoCodecId, int width, int height, int frameRate, ThingVideoEncoderListener videoEncoderListener, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Each frame is given as raw YUV bytes with its size, pixel format and pts.
     */
    void encodeVideo(byte[] yuvData, int width, int height, ThingVideoCodecConstants.THING_PIXEL_FORMAT pixelFormat, long pts, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Releases the encoder set up by initVideoEncoder.
     */
    void destroyVideoEncoder(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
