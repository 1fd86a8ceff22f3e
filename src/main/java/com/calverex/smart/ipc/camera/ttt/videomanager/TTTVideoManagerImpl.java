/*
 * Bridges plugin channel calls to a video codec library by keeping one decoder and one encoder in
 * fields, each created lazily by its init method. Every operation reports through exactly one
 * callback: the success callback, or the error callback with INTERNAL_ERROR and a message.
 * initVideoDecoder must run before decodeVideo or destroyVideoDecoder, and initVideoEncoder before
 * encodeVideo or destroyVideoEncoder; otherwise those calls report that the codec is not
 * initialized. A native result counts as success only when it equals 0, and any other code is
 * appended to the error message.
 */
package com.calverex.smart.ipc.camera.ttt.videomanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ipc.camera.ttt.api.ITTTVideoManager;
import com.calverex.smart.ipc.camera.ttt.base.BaseUniImpl;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.videocodec.VideoCodecManager;
import com.calverex.smart.videocodec.api.ThingVideoCodecConstants;
import com.calverex.smart.videocodec.api.ThingVideoDecoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoDecoderListener;
import com.calverex.smart.videocodec.api.ThingVideoEncoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoEncoderListener;

import java.util.List;

/**
 * TTT Video Manager Implementation Class
 *
 */
public class TTTVideoManagerImpl extends BaseUniImpl implements ITTTVideoManager {

   /**
    * Null until initVideoDecoder succeeds; every decoder call checks it first and reports an error
    * instead of dereferencing it.
    */
   private ThingVideoDecoderInterface mVideoDecoder;
   /**
    * Null until initVideoEncoder gets an encoder from the factory; encode and destroy check it
    * first.
    */
   private ThingVideoEncoderInterface mVideoEncoder;

   public TTTVideoManagerImpl(TUNIContext uniContext) {
      super(uniContext);
      // The static appContext is assigned before init() is called, and every new instance writes
      // both statics again.
      VideoCodecManager.appContext = uniContext.getContext();
      VideoCodecManager.init();
   }

   @Override
   public void initVideoDecoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID videoCodecId, ThingVideoDecoderListener videoDecoderListener,ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
      // A later call reuses the existing decoder, so a different codec id or listener passed then
      // has no effect.
      if (mVideoDecoder == null) {
         mVideoDecoder = VideoCodecManager.createVideoDecoder(videoCodecId, videoDecoderListener);
      }
      // Covers the factory returning null; the field stays null, so a later call tries creation
      // again.
      if (mVideoDecoder == null) {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Failed to create video decoder");
         return;
      }
      TUNIResultUtil.success(successCallback);
   }

   /**
    * Plugin data arrives as a list of integers, and each one is narrowed with byteValue, keeping
    * only its low 8 bits, so 255 becomes -1 and 256 becomes 0. A null list yields an empty array
    * rather than an error.
    */
   private byte[] toByteArray(List<Integer> intArray) {
      if (intArray == null) {
         return new byte[0];
      }
      byte[] byteArray = new byte[intArray.size()];
      for (int i = 0; i < intArray.size(); i++) {
         byteArray[i] = intArray.get(i).byteValue();
      }
      return byteArray;
   }

   @Override
   public void decodeVideo(List<Integer> data, int size, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
      if (mVideoDecoder == null) {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Video decoder is not initialized.");
         return;
      }
      // size is passed to the decoder as given and is not compared with the list length.
      int result = mVideoDecoder.decode(toByteArray(data), size);
      if (result == 0) {
         TUNIResultUtil.success(successCallback);
      } else {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Video decoding failed with error code: " + result);
      }
   }

   @Override
   public void destroyVideoDecoder(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
      if (mVideoDecoder == null) {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Video decoder is not initialized.");
         return;
      }
      int result = mVideoDecoder.destroy();
      mVideoDecoder = null;
      if (result == 0) {
         TUNIResultUtil.success(successCallback);
      } else {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "destroyVideoDecoder failed with error code: " + result);
      }
   }

   @Override
   public void initVideoEncoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID videoCodecId, int width, int height, int frameRate, ThingVideoEncoderListener videoEncoderListener,ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
      // As with the decoder, an existing encoder is reused, but initialize runs again on every
      // call with the new width, height and frame rate.
      if (mVideoEncoder == null) {
         mVideoEncoder = VideoCodecManager.createVideoEncoder(videoCodecId, videoEncoderListener);
      }
      if (mVideoEncoder == null) {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Failed to create video encoder");
         return;
      }
      // Reached only with a non-null encoder; a non-zero result from initialize is reported as an
      // error, but the encoder stays in the field.
      int result = mVideoEncoder.initialize(width, height, frameRate);
      if (result == 0) {
         TUNIResultUtil.success(successCallback);
      } else {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Video encoder initialization failed with error code: " + result);
      }
   }

   @Override
   public void encodeVideo(byte[] yuvData, int width, int height, ThingVideoCodecConstants.THING_PIXEL_FORMAT pixelFormat, long pts,ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
      if (mVideoEncoder == null) {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Video encoder is not initialized.");
         return;
      }
      // Width, height, pixel format and pts are supplied per frame, separately from the sizes
      // given to initialize.
      int result = mVideoEncoder.encode(yuvData, width, height, pixelFormat, pts);
      if (result == 0) {
         TUNIResultUtil.success(successCallback);
      } else {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Video encoding failed with error code: " + result);
      }
   }

   @Override
   public void destroyVideoEncoder(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
      if (mVideoEncoder == null) {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Video encoder is not initialized.");
         return;
      }
      int result = mVideoEncoder.destroy();
      mVideoEncoder = null;
      if (result == 0) {
         TUNIResultUtil.success(successCallback);
      } else {
         TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "destroyVideoEncoder failed with error code: " + result);
      }
   }
}
