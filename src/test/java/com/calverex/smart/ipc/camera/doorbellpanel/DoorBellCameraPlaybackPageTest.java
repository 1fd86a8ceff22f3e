/*
 * Exercises the doorbell's playback page, fed by sdCardRecord entries the test adds to the
 * CloudServer store with start and end times in seconds. The main test opens the page through
 * gotoDoorBellCameraPlayBackActivity, waits for today's pieces to be listed newest first and the
 * first to play to its end, then taps the other piece. The other tests build the intent by hand to
 * check the empty-day message, and that an offline device lists nothing and shows a connection
 * failure.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import standin.cloud.CloudServer;

/** The doorbell's SD card playback page, opened by its own entry (gotoDoorBellCameraPlayBackActivity) over the camera stand-in's recordings. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellCameraPlaybackPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theDaysRecordingsAreListedTheFirstPlaysAndAnotherPlaysWhenTapped() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        // Computes today's midnight in epoch seconds: setting HOUR_OF_DAY to 0 keeps the minutes
        // and seconds, which are then subtracted, and dividing by 1000 drops the milliseconds. At
        // 14:23:07 the hour becomes 00:23:07, and 23 * 60 + 7 = 1387 seconds back gives 00:00:00.
        long midnight = today.getTimeInMillis() / 1000L - today.get(Calendar.MINUTE) * 60L - today.get(Calendar.SECOND);
        // Pieces start at 08:00 for 30 s and 09:00 for 45 s; the one at midnight minus an hour
        // belongs to yesterday.
        record(doorbell, midnight + 8 * 3600, 30);
        record(doorbell, midnight + 9 * 3600, 45);
        record(doorbell, midnight - 3600, 20); // yesterday's: not listed

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The entry only starts an activity from home; the test takes that intent and builds the
        // page itself.
        DoorBellCameraPlayBackActivity.gotoDoorBellCameraPlayBackActivity(doorbell, home, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<DoorBellCameraPlayBackActivity> controller = Robolectric.buildActivity(DoorBellCameraPlayBackActivity.class, open).setup();
        DoorBellCameraPlayBackActivity page = controller.get();

        // the day's two pieces, the latest first; the first is played at once, to its end (the clock a second on each round)
        RecyclerView list = page.findViewById(R.id.rv_rec_timer);
        TextView loadingText = page.findViewById(R.id.tv_loading_err);
        until("the day's pieces played", () -> {
            // Each poll advances the main looper's clock by one second, so a 30 s piece reaches
            // its end after about that many rounds and the page shows the video-end text.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return list.getAdapter().getItemCount() == 2 && page.getString(R.string.ipc_video_end).contentEquals(loadingText.getText());
        });
        assertEquals(View.GONE, page.findViewById(R.id.dtv_no_data).getVisibility());
        // MeasureSpec 0 is UNSPECIFIED with size 0; the layout that follows gives the list real
        // bounds so its rows become children, and row 0 must be the 09:00 piece, selected as the
        // one playing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(CameraTimeUtil.timeFormat((midnight + 9 * 3600) * 1000L), start(list, 0));
        assertEquals(CameraTimeUtil.timeFormat((midnight + 8 * 3600) * 1000L), start(list, 1));
        assertTrue(list.getChildAt(0).isSelected());

        // a tapped piece plays in its turn
        loadingText.setText("");
        list.getChildAt(1).performClick();
        until("the second piece played", () -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return page.getString(R.string.ipc_video_end).contentEquals(loadingText.getText());
        });
        // Laid out again so the rows show the new selection, row 1 being the tapped piece.
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildAt(1).isSelected());
        controller.pause().stop().destroy();
    }

    @Test
    public void aDayWithoutRecordingsSaysSo() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        // Built directly rather than through the entry, with only extra_camera_uuid; no record is
        // added, so the page must show the no-records message and its empty view and hide the
        // controller.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoorBellCameraPlayBackActivity.class)
                .putExtra("extra_camera_uuid", doorbell);
        ActivityController<DoorBellCameraPlayBackActivity> controller = Robolectric.buildActivity(DoorBellCameraPlayBackActivity.class, intent).setup();
        DoorBellCameraPlayBackActivity page = controller.get();
        // the empty view shows from the start: the page's answer is its message
        TextView error = page.findViewById(R.id.tv_loading_err);
        until("no recordings", () -> {
            ShadowLooper.idleMainLooper();
            return page.getString(R.string.ipc_playback_no_records_today).contentEquals(error.getText());
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.dtv_no_data).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_controller).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void anOfflineDoorbellIsNotConnectedAndSaysSo() {
        String doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(doorbell).setIsOnline(false);
        // A record a minute old exists, but with the device offline the page must report the
        // stream connection failure and leave the list with no items.
        record(doorbell, System.currentTimeMillis() / 1000L - 60, 30);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoorBellCameraPlayBackActivity.class)
                .putExtra("extra_camera_uuid", doorbell);
        ActivityController<DoorBellCameraPlayBackActivity> controller = Robolectric.buildActivity(DoorBellCameraPlayBackActivity.class, intent).setup();
        DoorBellCameraPlayBackActivity page = controller.get();
        TextView error = page.findViewById(R.id.tv_loading_err);
        until("the connection refused", () -> {
            ShadowLooper.idleMainLooper();
            return page.getString(R.string.ipc_errmsg_stream_connectfail).contentEquals(error.getText());
        });
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_rec_timer)).getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    /**
     * Adds one sdCardRecord of type 0 lasting the given seconds from start, both in epoch seconds.
     */
    private static void record(String devId, long start, int seconds) {
        CloudServer.store().add("sdCardRecord", new JSONObject().fluentPut("devId", devId).fluentPut("startTime", start)
                .fluentPut("endTime", start + seconds).fluentPut("type", 0));
    }

    /**
     * Reads the start time of an attached row, so the list must have been laid out first.
     */
    private static String start(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_start_time)).getText().toString();
    }
}
