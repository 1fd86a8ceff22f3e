package com.calverex.smart.camera.blackpanel;

import static com.solvivik.smart.NativeScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.activity.CameraLockPlaybackActivity;
import com.calverex.smart.camera.blackpanel.activity.CameraPlaybackActivity;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The black SD card playback page, opened on a camera as the camera pages open it (UrlRouterUtils): one whose card is in order connects and
 * loads the day (the plain P2P camera holds no recordings), a camera without a card shows the no-card page, an
 * offline one is said to be offline; a lock's camera shows its picture turned by its angle.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackActivityTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void cleanUp() {
        // The calendar test reuses the first home name, so these two removals cover all three
        // tests.
        CloudServer.store().remove("home", "name", "Black playback home");
        CloudServer.store().remove("home", "name", "Black playback skill home");
    }

    /**
     * Builds one camera record whose dps key "110" holds the given status, and whose product
     * schema pairs id 110 with the code sd_status as a value-type property. For example,
     * camera("x", true, 5) yields dps {"110":5}, the value the no-card case uses.
     */
    private static JSONObject camera(String devId, boolean online, int sdStatus) {
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", "Yard").fluentPut("category", "sp")
                .fluentPut("isOnline", online).fluentPut("dps", new JSONObject().fluentPut("110", sdStatus))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject()
                        .fluentPut("110", new JSONObject().fluentPut("id", "110").fluentPut("code", "sd_status").fluentPut("property", "{\"type\":\"value\"}")))));
    }

    /** Opens the page as the station's camera list does (its playback button). */
    private static CameraPlaybackActivity open(String devId) {
        UrlRouterUtils.gotoCameraPlaybackActivity(RuntimeEnvironment.getApplication(), devId, true);
        // The router only asks the application to start the page. Robolectric records that intent
        // rather than launching it, so it is taken from the shadow and checked for its target
        // class before the page is built.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraPlaybackActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist when the caller reads them. Pages are closed with finish() by the tests.
        ActivityController<CameraPlaybackActivity> page = Robolectric.buildActivity(CameraPlaybackActivity.class, intent).setup();
        return page.get();
    }

    @Test
    public void aCardInOrderLoadsTheDayNoCardAndOfflineAreShown() {
        // The three ids share one nanoTime prefix and differ by suffix, which keeps each camera
        // distinct within this run and from earlier ones.
        String inOrder = "bp-" + System.nanoTime();
        String noCard = inOrder + "-nocard";
        String offline = inOrder + "-off";
        CloudServer.startOnce();
        // The first and third cameras get status 1 and the second gets 5. The offline camera
        // differs from the in-order one only by isOnline, so its page's result comes from that
        // flag alone.
        JSONArray devices = new JSONArray().fluentAdd(camera(inOrder, true, 1)).fluentAdd(camera(noCard, true, 5))
                .fluentAdd(camera(offline, false, 1));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Black playback home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        // The store's generated id is copied to homeId above, so the record carries both keys when
        // the home is awaited by that id.
        Await.homeLoaded(home.getLongValue("id"));
        // Advances the main looper's clock by three seconds and runs what falls due, so the home's
        // queued work is done before the first page opens.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        CameraPlaybackActivity page = open(inOrder);
        // The in-order camera has no recordings, so success is the no-records-today text appearing
        // while the no-card view stays gone.
        awaitText(page, page.getString(R.string.ipc_playback_no_records_today));
        assertEquals(View.GONE, page.findViewById(R.id.playback_no_sdcard).getVisibility());
        page.finish();

        page = open(noCard);
        // One idle pass runs the page's queued main-thread work before the no-card view's
        // visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.playback_no_sdcard).getVisibility());
        page.finish();

        page = open(offline);
        awaitText(page, page.getString(R.string.equipment_offline));
        // isShown is false when the view or any ancestor is not visible, so the check passes
        // either way the full-screen button is hidden.
        assertTrue(!page.findViewById(R.id.iv_full_screen).isShown());
        page.finish();

        // a lock's camera shows its picture turned by its angle
        Intent lock = new Intent(RuntimeEnvironment.getApplication(), CameraLockPlaybackActivity.class)
                .putExtra("extra_camera_uuid", inOrder).putExtra("rotateZ", 90);
        // The lock page is built from an explicit intent rather than through the router. It reuses
        // the in-order camera's id with a rotateZ extra of 90.
        CameraLockPlaybackActivity turned = Robolectric.buildActivity(CameraLockPlaybackActivity.class, lock).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup video = turned.findViewById(R.id.camera_playback_video_view);
        // The rotation is read from the video view's first child and must equal 90 with zero
        // tolerance.
        assertEquals(90f, video.getChildAt(0).getRotation(), 0f);
        turned.finish();
    }

    @Test
    public void aConnectedCameraWithTheStorageSkillsOffersTheDownloadAndSpeeds() {
        String skilled = "bps-" + System.nanoTime();
        String plain = skilled + "-plain";
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Black playback skill home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(camera(skilled, true, 1)).fluentAdd(camera(plain, true, 1))));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // Times are in epoch seconds. Each camera gets the same one-minute clip, from 120 to 60
        // seconds before now, so the two differ only in the configuration added below.
        long now = System.currentTimeMillis() / 1000L;
        for (String devId : new String[]{skilled, plain}) {
            CloudServer.store().add("sdCardRecord", new JSONObject().fluentPut("devId", devId).fluentPut("startTime", now - 120)
                    .fluentPut("endTime", now - 60).fluentPut("type", 0));
        }
        // the camera's configuration tells its storage skills (localStorage: 2 download, 0x400 half speed)
        CloudServer.store().add("cameraConfig", new JSONObject().fluentPut("devId", skilled).fluentPut("skill", "{\"localStorage\":1027}"));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        CameraPlaybackActivity page = open(skilled);
        View download = page.findViewById(R.id.iv_cloud_download);
        // Polls until the download button is both visible and enabled, idling the main looper each
        // try so the page's posted updates land.
        Await.until("the download offered", () -> {
            ShadowLooper.idleMainLooper();
            return download.getVisibility() == View.VISIBLE && download.isEnabled();
        });
        // The speed control is read once the download has appeared, with no further wait.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_camera_speed).getVisibility());
        page.finish();

        page = open(plain);
        // The lambda below cannot capture page because page is reassigned, so an effectively final
        // copy is taken.
        CameraPlaybackActivity plainPage = page;
        // An enabled play button marks the plain camera's day as loaded. Only then are the
        // download and speed controls checked to be gone, so they are not read before the page has
        // settled.
        Await.until("the day played", () -> {
            ShadowLooper.idleMainLooper();
            return plainPage.findViewById(R.id.iv_cloud_play).isEnabled();
        });
        assertEquals(View.GONE, page.findViewById(R.id.iv_cloud_download).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_camera_speed).getVisibility());
        page.finish();
    }

    /** The calendar marks the days with recordings of the month it opens on, and of a month it is turned to. */
    @Test
    public void theCalendarTurnedToTheLastMonthMarksItsDaysWithRecordings() {
        String devId = "bpc-" + System.nanoTime();
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Black playback home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(camera(devId, true, 1))));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        // Both dates are built in the zone CameraTimeUtil gives for this camera, so the day
        // numbers tapped later are computed in the same zone as the clips' times.
        java.util.Calendar today = java.util.Calendar.getInstance(com.calverex.smart.camera.utils.CameraTimeUtil.getTimeZone(devId));
        java.util.Calendar lastMonth = (java.util.Calendar) today.clone();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        // The month is stepped back first and the day set after. For example, from 31 March,
        // add(MONTH, -1) gives the last day of February, and setting day 10 then gives 10
        // February. The hour is noon, while minutes and seconds stay as they are today.
        lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 10);
        lastMonth.set(java.util.Calendar.HOUR_OF_DAY, 12);
        // Two 60-second clips in epoch seconds: one starting 120 seconds before now, one starting
        // at last month's 10th.
        for (long start : new long[]{today.getTimeInMillis() / 1000L - 120, lastMonth.getTimeInMillis() / 1000L}) {
            CloudServer.store().add("sdCardRecord", new JSONObject().fluentPut("devId", devId).fluentPut("startTime", start)
                    .fluentPut("endTime", start + 60).fluentPut("type", 0));
        }

        CameraPlaybackActivity page = open(devId);
        // The month button is tapped only once the page is playable or shows the stream status
        // text.
        Await.until("the camera connected", () -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.iv_cloud_play).isEnabled()
                    || com.solvivik.smart.NativeScreens.shows(page.getWindow().getDecorView(), page.getString(R.string.ipc_status_stream));
        });
        // Tapping the month label opens the calendar in a dialog, which is then taken as the
        // latest dialog Robolectric has seen.
        page.findViewById(R.id.dtv_month).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog calendarDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.calverex.smart.camera.uiview.calendar.Calendar calendar = calendarDialog.findViewById(R.id.id_calendar);
        List<Integer> marks = new java.util.ArrayList<>();
        // The listener keeps only the flag reported for each chosen day; mark() reads the newest
        // one.
        calendar.setOnChooseListener((year, month, chosen, overDue, flag, extension) -> marks.add(flag));
        mark(calendar, today, today.get(java.util.Calendar.DAY_OF_MONTH), marks);

        // The left arrow turns the calendar one month back, to the month of the second clip.
        calendarDialog.findViewById(R.id.btn_left).performClick();
        mark(calendar, lastMonth, 10, marks);
        page.finish();
    }

    /** Taps the day of the calendar's month until the calendar marks it as a day with recordings. */
    private static void mark(com.calverex.smart.camera.uiview.calendar.Calendar calendar, java.util.Calendar month, int day, List<Integer> marks) {
        // Finds the day's cell in a seven-column grid starting on Sunday. DAY_OF_WEEK of the 1st
        // runs from 1 (Sunday) to 7, so index = (weekday of the 1st − 1) + (day − 1). For example,
        // a month starting on Wednesday (4) with day 10 gives 3 + 9 = 12, so column 12 % 7 = 5 and
        // row 12 / 7 = 1.
        java.util.Calendar first = (java.util.Calendar) month.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        Await.until("the day with recordings marked", () -> {
            ShadowLooper.idleMainLooper();
            // The touch lands at the cell's centre. The height is split into seven equal bands,
            // with one band above the first day row. For index 12 this gives x = 5.5 × width / 7
            // and y = 2.5 × height / 7.
            float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
            float y = (index / 7 + 1.5f) * calendar.getHeight() / 7f;
            long now = android.os.SystemClock.uptimeMillis();
            // Only an ACTION_UP is sent, and it is sent again on every poll.
            calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
            // Success needs at least one reported choice with the latest flag equal to 0. An
            // earlier non-zero flag just leads to another tap.
            return !marks.isEmpty() && marks.get(marks.size() - 1) == 0;
        });
    }
}
