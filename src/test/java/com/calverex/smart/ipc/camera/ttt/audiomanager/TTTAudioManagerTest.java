/*
 * Calls TTTAudioManagerImpl directly, parsing every callback result as JSON into answers and
 * reading the newest with last(). The voice cases show the order the manager needs:
 * initAudioManager at a 16000 sample rate, then enableVad, then voiceDetect on 640-byte frames
 * built by frame(). The Opus case calls initOpusPacker before asking for the start page, a packed
 * frame and the end page. It then joins those bytes and feeds them back in two slices.
 */
package com.calverex.smart.ipc.camera.ttt.audiomanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The mini-app audio manager (TTTAudioManagerImpl) on the audio SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TTTAudioManagerTest {
    /**
     * The same callback is passed for success and failure, so every result lands here in arrival
     * order whichever way the call went.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final ITUNIChannelCallback callback = result -> answers.add(JSON.parseObject(result));

    private TTTAudioManagerImpl manager() {
        return new TTTAudioManagerImpl(new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb));
    }

    /**
     * At least one answer must have arrived, or get(-1) throws.
     */
    private JSONObject last() {
        return answers.get(answers.size() - 1);
    }

    /** 320 samples of 16-bit PCM, alternating +amplitude and -amplitude. */
    private static List<Integer> frame(int amplitude) {
        List<Integer> bytes = new ArrayList<>();
        // Each sample is written low byte first, both bytes masked to 0..255. For amplitude 3000
        // (0x0BB8) the first pair is 0xB8, 0x0B, and the next sample, -3000 (0xF448 as a short),
        // gives 0x48, 0xF4; 320 samples make 640 bytes.
        for (int i = 0; i < 320; i++) {
            short sample = (short) (i % 2 == 0 ? amplitude : -amplitude);
            bytes.add(sample & 0xff);
            bytes.add((sample >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * Joins the parts in order and widens each signed byte without masking, so bytes at 0x80 and
     * above come out negative, e.g. (byte) 0xF4 becomes -12.
     */
    private static List<Integer> list(byte[]... parts) {
        List<Integer> bytes = new ArrayList<>();
        for (byte[] part : parts) for (byte b : part) bytes.add((int) b);
        return bytes;
    }

    @Test
    public void aVoiceIsFoundInALoudFrameOnceTheProcessorIsMadeAndDetectionIsOn() {
        TTTAudioManagerImpl manager = manager();
        manager.voiceDetect(frame(3000), 640, callback, callback);
        // Before any init, detection answers with errorCode 4.
        assertEquals(4, last().getIntValue("errorCode"));
        manager.initAudioManager(44100, 1, callback, callback);
        // A 44100 rate is refused with errorCode 3, while 16000 is accepted just after.
        assertEquals(3, last().getIntValue("errorCode"));
        manager.initAudioManager(16000, 1, callback, callback);
        assertEquals(0, last().getIntValue("errorCode"));
        manager.enableVad(true, callback, callback);

        manager.voiceDetect(frame(3000), 640, callback, callback);
        assertEquals(1, last().getIntValue("data"));
        // At amplitude 20 no voice is found, and the answer's errorMsg reads errorCode0.
        manager.voiceDetect(frame(20), 640, callback, callback);
        assertEquals("errorCode0", last().getString("errorMsg"));
        // A length of 641, one more than the 640 bytes the frame holds, is refused with errorCode
        // 3.
        manager.voiceDetect(frame(3000), 641, callback, callback);
        assertEquals(3, last().getIntValue("errorCode"));
    }

    @Test
    public void opusFramesArePackedInOggPagesAndReadBack() {
        TTTAudioManagerImpl manager = manager();
        // With no packer set up yet, getStartPage returns null.
        assertNull(manager.getStartPage(callback));
        manager.initOpusPacker(16000, 1, 24000, callback, callback);
        assertEquals(0, last().getIntValue("errorCode"));
        byte[] start = manager.getStartPage(callback);
        byte[] frame = {(byte) 0x78, 1, 2, 3, 4};
        byte[] page = manager.packOpusFrame(list(frame), frame.length, callback);
        byte[] end = manager.getEndPage(callback);
        assertEquals("OggS", new String(start, 0, 4));

        List<Integer> stream = list(start, page, end);
        // The first 20 bytes are less than a whole page, so no frame comes back yet. The second
        // call, with the rest, still yields the frame, so the unpacker has to keep the partial
        // bytes between calls.
        Object firstHalf = manager.unpackOpusFrame(stream.subList(0, 20), 20, callback);
        assertEquals(0, ((List<?>) firstHalf).size());
        List<?> frames = (List<?>) manager.unpackOpusFrame(stream.subList(20, stream.size()), stream.size() - 20, callback);
        assertEquals(1, frames.size());
        assertArrayEquals(frame, (byte[]) frames.get(0));
    }

    @Test
    public void theHighestVadLevelFindsNoVoiceInAModerateFrame() {
        TTTAudioManagerImpl manager = manager();
        manager.initAudioManager(16000, 1, callback, callback);
        manager.enableVad(true, callback, callback);
        // After level 4 is set, a frame of amplitude 2000 gives no voice, while 3000 is still
        // found as voice.
        manager.setVadLevel(4, callback, callback);
        assertEquals(0, last().getIntValue("errorCode"));

        manager.voiceDetect(frame(2000), 640, callback, callback);
        assertEquals("errorCode0", last().getString("errorMsg"));
        manager.voiceDetect(frame(3000), 640, callback, callback);
        assertEquals(1, last().getIntValue("data"));
    }
}
