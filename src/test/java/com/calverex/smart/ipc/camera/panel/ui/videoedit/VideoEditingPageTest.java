/*
 * Tests the video edit page under Robolectric by routing to it from a blank activity, then reading
 * its title, its overlay-music popup and its player's time labels. Music rows are added to the
 * cloud server's store before the page is opened or before a retry. They are removed after each
 * test. musicList reads the latest popup window, so it only works after the overlay button has
 * been clicked. firstTune polls and lays out the list until the cloud's answer has produced a
 * first row.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoController;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;

import standin.cloud.CloudServer;

/** The video edit page (route ipc_video_edit): a recording's clip with the cloud's overlay music to choose. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditingPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @After
    public void cleanUp() {
        // Removes each Music row either test added, so a test that expects an empty music list
        // doesn't find tunes left in the shared store by an earlier one.
        CloudServer.store().remove("videoEditFile", "type", "Music");
    }

    @Test
    public void theRouteOpensTheClipAndItsMusicListOffersTheCloudsTunes() {
        // The server is started before the row is built, because the row's fileUrl is taken from
        // CloudServer.url().
        CloudServer.startOnce();
        // The fileName is the text the list's first row must show once the cloud answers.
        CloudServer.store().add("videoEditFile", new JSONObject().fluentPut("type", "Music")
                .fluentPut("fileName", "Morning walk").fluentPut("fileUrl", CloudServer.url() + "/file/upload/none"));
        VideoEditingActivity page = open();
        // Matching the toolbar title shows that the route really reached VideoEditingActivity's
        // layout.
        assertEquals(page.getString(R.string.ipc_video_edit_title), ((TextView) page.findViewById(R.id.tb_title_view)).getText().toString());

        // The click opens the popup that musicList later finds as the application's latest popup
        // window.
        page.findViewById(R.id.btn_select_overlay_audio).performClick();
        assertEquals("Morning walk", firstTune(musicList(page)));
    }

    @Test
    public void withNoMusicTheListTellsSoAndItsRetryAsksAgain() {
        CloudServer.startOnce();
        VideoEditingActivity page = open();
        page.findViewById(R.id.btn_select_overlay_audio).performClick();
        // The popup's content view is taken once, so the same error view is checked before and
        // after the retry.
        View music = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        View error = music.findViewById(R.id.overlay_audio_list_tv_error);
        // The list is empty, and shows so, before the page's own ask is answered too: its answer
        // (none) is waited for, so that it can't land after the retry's.
        until("the empty list's text", () -> {
            // Idling runs the callbacks that the network answer posted to the main thread before
            // the views are read.
            ShadowLooper.idleMainLooper();
            return error.getVisibility() == View.VISIBLE && ShadowLog.getLogsForTag("[VideoEdit]VideoEditModel").stream()
                    .anyMatch(log -> log.msg.startsWith("fetchOverlayAudioList, success"));
        });

        // The tune is added only after the empty answer has landed, so only the retry's request
        // can return it.
        CloudServer.store().add("videoEditFile", new JSONObject().fluentPut("type", "Music")
                .fluentPut("fileName", "Evening rain").fluentPut("fileUrl", CloudServer.url() + "/file/upload/none"));
        // Clicking the error text is the retry that asks the cloud again.
        error.performClick();
        assertEquals("Evening rain", firstTune(musicList(page)));
        // A non-empty answer must also hide the error text again.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theClipsTimesReadAsMinutesAndSecondsInAHalfHourTimeZone() {
        // The default zone is saved and restored in finally, so later tests in the same JVM keep
        // their zone even if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30. If 65000 ms were formatted as a time of day in this zone, it would
        // read 05:31:05 and its minutes and seconds would be "31:05", so the "01:05" check catches
        // that.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            CloudServer.startOnce();
            PlayVideoController controller = open().findViewById(R.id.video_player_controller);
            // 150000 ms is 150 s, that is 2 min 30 s, which gives "02:30". The 65000 ms on the
            // next line is 65 s, which gives "01:05".
            controller.setProgressMax(150000);
            controller.setProgressBar(65000, 0);
            assertEquals("01:05", ((TextView) controller.findViewById(R.id.start_time)).getText().toString());
            assertEquals("02:30", ((TextView) controller.findViewById(R.id.end_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Opens the page through UrlRouter rather than directly, so the extras reach
     * VideoEditingActivity through the route. execute must return true, and the intent it started
     * is taken from the home activity's shadow.
     */
    private static VideoEditingActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("videoUrl", "file:///sdcard/clip.mp4");
        extras.putString("stockId", "42");
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "ipc_video_edit", extras)));
        return Robolectric.buildActivity(VideoEditingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView musicList(Activity page) {
        PopupWindow music = shadowOf(page.getApplication()).getLatestPopupWindow();
        return music.getContentView().findViewById(R.id.overlay_audio_list_rv_list);
    }

    /**
     * A RecyclerView creates view holders only while it is laid out, so each poll measures it and
     * lays it out at 1000 by 2000 px. Without that, row 0's holder stays null even when the
     * adapter has items.
     */
    private static String firstTune(RecyclerView list) {
        until("the cloud's music", () -> {
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null;
        });
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_edit_rv_item_tv_name)).getText().toString();
    }
}
