/*
 * Checks that TTTVideoManagerImpl codes frames only while a decoder or an encoder is set up,
 * reading each call's errorCode from the newest answer. A decoder goes through initVideoDecoder,
 * decodeVideo and destroyVideoDecoder. An encoder goes through initVideoEncoder with a size, then
 * encodeVideo, then destroyVideoEncoder. After a destroy, coding calls fail again until the next
 * init. The second case shows that a destroyed codec can be set up again and used.
 */
package com.calverex.smart.ipc.camera.ttt.videomanager;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.videocodec.api.ThingVideoCodecConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mini-app video manager (TTTVideoManagerImpl) on the video codec SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TTTVideoManagerTest {
    /**
     * Success and failure results share this one list, parsed from JSON in arrival order.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final ITUNIChannelCallback callback = result -> answers.add(JSON.parseObject(result));

    /**
     * Reads errorCode from the newest answer; at least one answer must have arrived, or get(-1)
     * throws.
     */
    private int lastError() {
        return answers.get(answers.size() - 1).getIntValue("errorCode");
    }

    @Test
    public void framesAreCodedOnlyBetweenACodecsInitAndItsDestroy() {
        TTTVideoManagerImpl manager = new TTTVideoManagerImpl(new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb));
        // A six-entry byte list, with its size passed alongside as the length.
        List<Integer> frame = Arrays.asList(0, 0, 0, 1, 0x67, 0x42);
        manager.decodeVideo(frame, frame.size(), callback, callback);
        // With no decoder set up, decodeVideo answers with errorCode 4.
        assertEquals(4, lastError());
        manager.initVideoDecoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID.H264, null, callback, callback);
        assertEquals(0, lastError());
        manager.decodeVideo(frame, frame.size(), callback, callback);
        assertEquals(0, lastError());
        manager.destroyVideoDecoder(callback, callback);
        assertEquals(0, lastError());
        manager.decodeVideo(frame, frame.size(), callback, callback);
        // Once the decoder is destroyed, the same frame gets errorCode 4 again.
        assertEquals(4, lastError());

        // The 24-byte buffer fits a 4x4 I420 picture: 16 luma bytes plus two 2x2 chroma planes of
        // 4 bytes each. Before initVideoEncoder it still answers errorCode 4.
        manager.encodeVideo(new byte[24], 4, 4, ThingVideoCodecConstants.THING_PIXEL_FORMAT.I420, 0L, callback, callback);
        assertEquals(4, lastError());
        manager.initVideoEncoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID.H264, 4, 4, 15, null, callback, callback);
        assertEquals(0, lastError());
        manager.encodeVideo(new byte[24], 4, 4, ThingVideoCodecConstants.THING_PIXEL_FORMAT.I420, 0L, callback, callback);
        assertEquals(0, lastError());
        // A width of 8 differs from the 4 the encoder was set up with and would need 48 I420 bytes
        // against the 24 given; the answer is errorCode 4.
        manager.encodeVideo(new byte[24], 8, 4, ThingVideoCodecConstants.THING_PIXEL_FORMAT.I420, 40L, callback, callback);
        assertEquals(4, lastError());
        manager.destroyVideoEncoder(callback, callback);
        assertEquals(0, lastError());
    }

    @Test
    public void aCodecDestroyedCanBeSetUpAgain() {
        TTTVideoManagerImpl manager = new TTTVideoManagerImpl(new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb));
        List<Integer> frame = Arrays.asList(0, 0, 0, 1, 0x67, 0x42);
        manager.initVideoDecoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID.H264, null, callback, callback);
        manager.destroyVideoDecoder(callback, callback);
        manager.initVideoDecoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID.H264, null, callback, callback);
        // The init, destroy, init sequence leaves a working decoder, shown by decodeVideo
        // answering errorCode 0.
        manager.decodeVideo(frame, frame.size(), callback, callback);
        assertEquals(0, lastError());

        manager.initVideoEncoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID.H264, 4, 4, 15, null, callback, callback);
        manager.destroyVideoEncoder(callback, callback);
        manager.initVideoEncoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID.H264, 4, 4, 15, null, callback, callback);
        // The second initVideoEncoder after a destroy succeeds, and the encode that follows works
        // at the same 4x4 size.
        assertEquals(0, lastError());
        manager.encodeVideo(new byte[24], 4, 4, ThingVideoCodecConstants.THING_PIXEL_FORMAT.I420, 0L, callback, callback);
        assertEquals(0, lastError());
    }
}
