/*
 * Checks that `MessageMediaExtractor.extractAndSortMedia` splits one CameraMessageBean into one
 * bean per medium. Item ids take the form "<message id>_<kind>_<index>", ordered cloud video,
 * videos, pictures, then audio. `getMediaType` gives each item a code, asserted here as 100 for
 * video, 101 for audio, 102 for a picture and 104 for MJPEG. The tests also check how a picture's
 * "@" key is carried over, and that an empty message or a null context yields no items.
 */
package com.calverex.smart.ipc.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMultiCameraMediaResolver;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The message center's media of one message (MessageMediaExtractor): one item a medium, in the preview's order. */
@RunWith(RobolectricTestRunner.class)
public class MessageMediaTest {
    @Test
    public void aMessageSplitsIntoItsMediaInPreviewOrder() {
        CameraMessageBean message = new CameraMessageBean();
        message.setId("m1");
        // The message starts with an empty extend-params map. The lens index is later read from an
        // item's extend params.
        message.setExtendParams(new HashMap<>());
        message.setAttachAudios(new String[]{"https://cloud/a.aac"});
        message.setAttachPicList(new String[]{"https://cloud/p0.jpg", "https://cloud/p1.jpg@own"});
        // attachPics holds the first picture with the "@k9" suffix, while the picture list's first
        // entry has no suffix. Those are the two cases compared on the lines below.
        message.setAttachPics("https://cloud/p0.jpg@k9");
        message.setAttachVideos(new String[]{"https://cloud/v.mp4"});
        // A single cloud video file in this JSON string produces the "m1_cloud_video" item, which
        // sorts ahead of the plain video.
        message.setCloudVideoFiles("[{\"fileUrl\":\"c.ts\"}]");

        List<CameraMessageBean> media = MessageMediaExtractor.extractAndSortMedia(message,
                RuntimeEnvironment.getApplication(), null, null);

        List<String> ids = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        for (CameraMessageBean item : media) {
            ids.add(item.getId());
            types.add(MessageMediaExtractor.getMediaType(item));
        }
        assertEquals(List.of("m1_cloud_video", "m1_video_0", "m1_pic_0", "m1_pic_1", "m1_audio_0"), ids);
        // The codes line up with the ids above: both videos give 100, the two pictures 102 and the
        // audio 101.
        assertEquals(List.of(100, 100, 102, 102, 101), types);
        // a picture without its own key takes the message's; one with its own keeps it
        assertEquals("https://cloud/p0.jpg@k9", media.get(2).getAttachPics());
        assertEquals("https://cloud/p1.jpg@own", media.get(3).getAttachPics());
        // two pictures are two lenses: each item is told its lens
        assertTrue(media.get(3).getExtendParams().containsKey(NmcMultiCameraMediaResolver.KEY_LENS_INDEX));
        // A fresh bean with no media and a null context gives an empty list rather than an error.
        assertTrue(MessageMediaExtractor.extractAndSortMedia(new CameraMessageBean(), null, null, null).isEmpty());
    }

    /** An MJPEG video with its key ("v.mjpeg@k1") is an MJPEG item, and its message an MJPEG message. */
    @Test
    public void aKeyedMjpegVideoIsAnMjpegItem() {
        CameraMessageBean message = new CameraMessageBean();
        message.setId("m2");
        message.setExtendParams(new HashMap<>());
        // The only medium is a ".mjpeg" video with the key "k1", so the one item's id uses the
        // "mjpeg" kind instead of "video".
        message.setAttachVideos(new String[]{"https://cloud/v.mjpeg@k1"});

        List<CameraMessageBean> media = MessageMediaExtractor.extractAndSortMedia(message,
                RuntimeEnvironment.getApplication(), null, null);

        assertEquals("m2_mjpeg_0", media.get(0).getId());
        assertEquals(104, MessageMediaExtractor.getMediaType(media.get(0)));
        assertEquals(TypeParseUtil.TYPE_MJEPG, TypeParseUtil.INSTANCE.makeMediaType(message));
    }
}
