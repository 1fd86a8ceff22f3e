/*
 * Opens camera message viewers through BaseCameraMediaActivity.getMediaActivity, first checking
 * that the intent's component is the expected class for the given mode. It then exercises each
 * page: a picture deleted after a confirm dialog, audio and video play toggles read from the shown
 * drawable resource, and the MJPEG page's frame strip, download and carousel. A separate test
 * routes targets through UrlRouter and maps each started component back to a class. There, the
 * expected photo, video and audio classes depend on
 * ThingConfigUtils.isSupportVideoMessageMediaPlayerByNG. Messages are seeded in CloudServer's
 * store so deletes can be checked there.
 */
package com.calverex.smart.ipc.messagecenter;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraMJEPGActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity2;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;
import com.calverex.smart.ipc.messagecenter.view.CameraCarouselView;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** A camera message's viewers, as the message list opens them (BaseCameraMediaActivity.getMediaActivity). */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageViewersTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static <T extends Activity> T open(Class<T> page, int mode, String devId, String msgId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The message id appears both in the path and after @key, giving each message its own URL;
        // the modes used here are 100 video, 101 audio, 102 photo and 104 MJPEG.
        Intent intent = BaseCameraMediaActivity.getMediaActivity("https://media.example/" + msgId + "@key" + msgId, mode,
                "https", list, devId, false, "Motion", 1_700_000_000L, msgId, null, CameraFlipMode.CLOSE);
        // Fails fast if getMediaActivity chose another viewer for this mode.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String message(String devId) {
        // The time matches the 1_700_000_000 seconds passed into the viewer's intent.
        return CloudServer.store().add("ipcMessage", new JSONObject().fluentPut("devId", devId).fluentPut("time", 1_700_000_000L))
                .getString("id");
    }

    private static int count(String folder) {
        String[] files = new java.io.File(folder).list();
        // A folder that is missing or cannot be listed gives null and counts as 0, so a first
        // download into a new folder still shows as one more.
        return files == null ? 0 : files.length;
    }

    private static int shownIcon(Activity page, int id) {
        // Returns the drawable resource the ImageView was built from, which is how play and pause
        // icons are told apart.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The message router (MessageCenterApp) opens the viewer of its target, a media play that of its type. */
    @Test
    public void theMessageRouterOpensEachViewerByItsTargetAndAMediaPlayByItsType() {
        boolean newViewers = com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils.isSupportVideoMessageMediaPlayerByNG();
        assertEquals(newViewers ? CameraPhotoActivity2.class : CameraPhotoActivity.class, routed("camera_photo_panel", new Bundle()));
        assertEquals(newViewers ? CameraVideoActivity2.class : CameraVideoActivity.class, routed("camera_video_panel", new Bundle()));
        // An .mjpeg URL sent to the video target starts CameraMJEPGActivity instead, so the choice
        // depends on the URL as well as the target.
        Bundle mjpeg = new Bundle();
        mjpeg.putString("message_media_url", "https://media.example/clip.mjpeg?x=1");
        assertEquals(CameraMJEPGActivity.class, routed("camera_video_panel", mjpeg));
        Bundle play = new Bundle();
        // For msg_media_play, type "1" is expected to start the audio viewer; devId and msgTime
        // are passed as strings.
        play.putString("type", "1");
        play.putString("devId", "router-camera");
        play.putString("msgTime", "1700000000");
        assertEquals(newViewers ? CameraAudioActivity2.class : CameraAudioActivity.class, routed("msg_media_play", play));
        assertEquals(CameraMJEPGActivity.class, routed("camera_mjpeg_panel", new Bundle()));
    }

    private static Class<?> routed(String target, Bundle extras) {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // execute must report that it handled the target; the started intent's class name is then
        // loaded, and an unknown name becomes an AssertionError.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(start, target, extras)));
        try {
            return Class.forName(shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPictureMessageIsDeletedAfterTheQuestionAndItsPageClosesWithItsId() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        String msgId = message(devId);
        CameraPhotoActivity page = open(CameraPhotoActivity.class, 102, devId, msgId);

        page.findViewById(R.id.album_delete).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button, confirming the delete.
        question.findViewById(android.R.id.button1).performClick();
        until(page::isFinishing);
        assertNull(CloudServer.store().find("ipcMessage", "id", msgId));
        // The result intent carries the deleted message's id back to the list.
        assertEquals(msgId, shadowOf(page).getResultIntent().getStringExtra("id"));

        // a message the cloud no longer holds: the delete is refused, the page stays with a failure toast
        CameraPhotoActivity again = open(CameraPhotoActivity.class, 102, devId, msgId);
        again.findViewById(R.id.album_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // String.valueOf turns a missing toast into the text "null", so the poll keeps waiting
        // instead of throwing before any toast appears.
        until(() -> again.getString(R.string.fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void anAudioMessagePlaysAtOnceAndATapPausesAndResumesIt() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        CameraAudioActivity2 page = open(CameraAudioActivity2.class, 101, devId, message(devId));
        // Playback starts without a tap: the button shows the pause icon once audio plays.
        until(() -> shownIcon(page, R.id.iv_media_play) == R.drawable.camera_media_pause);

        page.findViewById(R.id.iv_media_play).performClick();
        until(() -> shownIcon(page, R.id.iv_media_play) == R.drawable.camera_media_play);
        page.findViewById(R.id.iv_media_play).performClick();
        until(() -> shownIcon(page, R.id.iv_media_play) == R.drawable.camera_media_pause);
    }

    @Test
    public void aVideoMessagePlaysOnceThePlayerIsMadeAndATapPausesAndResumesIt() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        CameraVideoActivity page = open(CameraVideoActivity.class, 100, devId, message(devId));
        until(() -> shownIcon(page, R.id.iv_media_controller) == R.drawable.camera_media_pause);

        page.findViewById(R.id.iv_media_controller).performClick();
        until(() -> shownIcon(page, R.id.iv_media_controller) == R.drawable.camera_media_play);
        // While paused the video_status overlay is shown, and tapping it resumes playback.
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_status).getVisibility());
        page.findViewById(R.id.video_status).performClick(); // resumed: the paused overlay goes
        until(() -> page.findViewById(R.id.video_status).getVisibility() == View.GONE);
    }

    @Test
    public void anMjpegMessageShowsItsKeyFramesInTheStrip() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        CameraMJEPGActivity page = open(CameraMJEPGActivity.class, 104, devId, message(devId));
        RecyclerView strip = page.findViewById(R.id.rv_images);
        // The strip is expected to hold one key frame from the message's media.
        until(() -> strip.getAdapter().getItemCount() == 1);
        assertTrue(page.findViewById(R.id.album_delete).hasOnClickListeners());

        // the frame shown is saved into the camera's download folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The count is taken before the tap, so files already in the folder don't matter.
        int saved = count(IPCCameraUtils.DOWNLOAD_PATH);
        page.findViewById(R.id.album_download).performClick();
        until(() -> count(IPCCameraUtils.DOWNLOAD_PATH) == saved + 1);
    }

    /** The MJPEG page's carousel (CameraCarouselView), playing the key frames, stops when it is handed no frames. */
    @Test
    public void theMjpegCarouselStopsWhenItsFramesAreGone() {
        String devId = CameraSettingPagesTest.camera("basic_flip", false);
        CameraMJEPGActivity page = open(CameraMJEPGActivity.class, 104, devId, message(devId));
        CameraCarouselView carousel = page.findViewById(R.id.ccv_content_image);
        List<MJPEGInfoItemBean> shown = new ArrayList<>();
        // Frames are collected as the carousel selects them; a non-empty list shows it is playing.
        carousel.setOnSelectedItemCallback(item -> {
            shown.add(item);
            return kotlin.Unit.INSTANCE;
        });
        until(() -> !shown.isEmpty());

        // An empty frame list should stop the carousel; the main looper is advanced one second so
        // pending timed steps run before isPlaying is read.
        page.showImages(List.of());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(carousel.isPlaying());
    }
}
