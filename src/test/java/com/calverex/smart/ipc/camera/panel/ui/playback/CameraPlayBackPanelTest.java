/*
 * Exercises the SD card playback activity under Robolectric on cameras built by camera(). camera()
 * adds a home with one device whose data point 101 is sd_status and waits for that home to load.
 * record() seeds sdCardRecord pieces in epoch seconds. Tests move the main looper clock on by
 * fixed spans so the page's delayed start and the playback can progress, and they read the ruler's
 * private clips with clips(). cameraWithCard, clips and record are also used by the binocular and
 * cloud page tests, so the records they make and their signatures matter to those tests as well.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.TimebarView;
import com.calverex.smart.ipc.camera.panel.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import standin.cloud.CloudServer;

/** The SD card playback page, opened by its intent, over the camera stand-in's recordings. */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayBackPanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theDaysPiecesAreShownOnTheRulerAndPlayAndADragBackPlaysThemAgain() {
        String camera = cameraWithCard("playbackCamera");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Midnight is computed in whole seconds; the division drops the unset millisecond field.
        long midnight = today.getTimeInMillis() / 1000L;
        // The pieces run from 8:00:00 to 8:00:30 and from 9:00:00 to 9:00:45. dayEnd below is the
        // second piece's end, in milliseconds.
        record(camera, midnight + 8 * 3600, 30);
        record(camera, midnight + 9 * 3600, 45);
        // the camera's storage skills offer the download (localStorage 2)
        CloudServer.store().add("cameraConfig", new JSONObject().fluentPut("devId", camera).fluentPut("skill", "{\"localStorage\":3}"));

        // the page's automatic start waits 2 s from the clock's start, as a phone's clock is long past it
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlayBackPanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraPlayBackPanelActivity> controller = Robolectric.buildActivity(CameraPlayBackPanelActivity.class, intent).setup();
        CameraPlayBackPanelActivity page = controller.get();
        // the day's two pieces on the ruler; they play in turn (the clock a second on each round) to the day's last end, where the ruler stops
        long dayEnd = (midnight + 9 * 3600 + 45) * 1000L;
        until("the day's pieces played", () -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return page.mTimeView.getCurrentTimeInMillisecond() == dayEnd;
        });
        List<TimePieceBean> shown = clips(page.mTimeView);
        assertEquals(2, shown.size());
        assertEquals(midnight + 8 * 3600, shown.get(0).getStartTime());
        // The ruler's last clip ends at 9:00:45, the same second at which the wait above saw the
        // ruler stop.
        assertEquals(midnight + 9 * 3600 + 45, shown.get(1).getEndTime());
        assertEquals(android.view.View.VISIBLE, page.mCameraVideoController.getChildView(R.id.iv_cloud_download).getVisibility());
        // the day is offered in the day list
        assertEquals(1, page.rv_day_list.getAdapter().getItemCount());
        // the ruler dragged to the right, back to 8:00:15, inside the first piece, which plays again from there
        TimebarView ruler = page.mTimeView;
        // A press at x 10 and a move to 11 measure how far one pixel moves the ruler. perPixel is
        // the drop in milliseconds caused by that one-pixel move to the right.
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 5, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1, android.view.MotionEvent.ACTION_MOVE, 11, 5, 0));
        long perPixel = dayEnd - ruler.getCurrentTimeInMillisecond();
        // x adds the pixels needed to go from the current time back to 8:00:15. For example, if
        // one pixel is 1000 ms, the ruler now sits at 9:00:44, the gap is 3629000 ms, and x = 11 +
        // 3629 = 3640.
        float x = 11 + (float) (ruler.getCurrentTimeInMillisecond() - (midnight + 8 * 3600 + 15) * 1000L) / perPixel;
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2, android.view.MotionEvent.ACTION_MOVE, x, 5, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 3, android.view.MotionEvent.ACTION_UP, x, 5, 0));
        // Any time before 8:00:30 lies inside the first piece, which is where the drag was aimed.
        org.junit.Assert.assertTrue(ruler.getCurrentTimeInMillisecond() < (midnight + 8 * 3600 + 30) * 1000L);
        // Playing from there runs through both pieces again up to dayEnd.
        until("the pieces played again", () -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return page.mTimeView.getCurrentTimeInMillisecond() == dayEnd;
        });
        controller.pause().stop().destroy();
    }

    /** A day picked from the day list plays its recording over its length, then the video ends. */
    @Test
    public void aPickedDayPlaysItsRecordingOverItsLengthThenEnds() {
        String camera = cameraWithCard("playbackDayCamera");
        // Only the hour is set, so the minutes and seconds of the current time are kept. The piece
        // starts today at 8 o'clock and lasts 60 s.
        Calendar eight = Calendar.getInstance();
        eight.set(Calendar.HOUR_OF_DAY, 8);
        record(camera, eight.getTimeInMillis() / 1000L, 60);
        // The same 3 s advance as in the first test, so the page's delayed start has come due.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlayBackPanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraPlayBackPanelActivity> controller = Robolectric.buildActivity(CameraPlayBackPanelActivity.class, intent).setup();
        CameraPlayBackPanelActivity page = controller.get();
        until("the day offered", () -> {
            ShadowLooper.idleMainLooper();
            return page.rv_day_list.getAdapter().getItemCount() == 1;
        });
        // Laying out the day list creates its first row, which is then clicked.
        page.rv_day_list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
        page.rv_day_list.layout(0, 0, 1000, 200);
        page.rv_day_list.getChildAt(0).performClick();
        // The loading view disappears once the day's recording starts playing.
        until("the day's recording playing", () -> {
            ShadowLooper.idleMainLooper();
            return page.mLoadingImageView.getVisibility() == android.view.View.GONE;
        });
        // the 60 s piece plays on, then ends
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.SECONDS);
        // After 50 s of the 60 s piece, the video is still playing and mute can be used.
        assertEquals(android.view.View.GONE, page.mLoadingImageView.getVisibility());
        org.junit.Assert.assertTrue(page.mMuteView.isEnabled());
        // Another 20 s brings the clock to 70 s past the start, beyond the 60 s piece, so the end
        // text is expected.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        until("the video ended", () -> {
            ShadowLooper.idleMainLooper();
            return page.mLoadingImageView.getVisibility() == android.view.View.VISIBLE && page.getString(R.string.ipc_video_end).equals(
                    ((android.widget.TextView) page.mLoadingImageView.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_loading_err)).getText().toString());
        });
        controller.pause().stop().destroy();
    }

    /** A tap on the calendar icon shows the calendar with the month's days. */
    @Test
    public void tappingTheCalendarIconShowsTheCalendar() {
        String camera = cameraWithCard("playbackCalendarCamera");
        // A 30 s piece that started a minute ago, so the ruler has exactly one clip.
        record(camera, System.currentTimeMillis() / 1000L - 60, 30);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlayBackPanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraPlayBackPanelActivity> controller = Robolectric.buildActivity(CameraPlayBackPanelActivity.class, intent).setup();
        CameraPlayBackPanelActivity page = controller.get();
        until("the day's recording on the ruler", () -> {
            ShadowLooper.idleMainLooper();
            return clips(page.mTimeView).size() == 1;
        });
        page.iv_play_calendar.performClick();
        until("the calendar shown", () -> {
            ShadowLooper.idleMainLooper();
            android.app.Dialog calendar = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return calendar != null && calendar.isShowing() && calendar.findViewById(R.id.id_calendar) != null;
        });
        controller.pause().stop().destroy();
    }

    /** The event filter sheet, open while the page is recreated, comes back with it. */
    @Test
    public void theEventFilterSheetOutlivesThePagesRecreation() {
        String camera = cameraWithCard("playbackFilterCamera");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlayBackPanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraPlayBackPanelActivity> controller = Robolectric.buildActivity(CameraPlayBackPanelActivity.class, intent).setup();
        // The supported events are handed to the page directly, one Motion event with id 1,
        // instead of being loaded.
        com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean motion = new com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean();
        motion.setEventId(1);
        motion.setDesc("Motion");
        controller.get().onSupportEventInfo(true, new java.util.ArrayList<>(java.util.Collections.singletonList(motion)));
        ShadowLooper.idleMainLooper();

        // After recreate(), the fragment manager of the new activity is expected to hold the sheet
        // again under the tag eventFilter.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        org.junit.Assert.assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("eventFilter"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCameraWithoutACardSaysSoAndPlaysNothing() {
        // Card state 5 means no card, so no pieces are expected on the ruler even though one is
        // stored.
        String camera = camera("playbackCameraNoCard", 5);
        record(camera, System.currentTimeMillis() / 1000L - 60, 30);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlayBackPanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraPlayBackPanelActivity> controller = Robolectric.buildActivity(CameraPlayBackPanelActivity.class, intent).setup();
        CameraPlayBackPanelActivity page = controller.get();
        until("the no-card panel", () -> {
            ShadowLooper.idleMainLooper();
            return page.playbackNoSdcard.getVisibility() == android.view.View.VISIBLE;
        });
        assertEquals(0, clips(page.mTimeView).size());
        controller.pause().stop().destroy();
    }

    /** A camera of a home whose SD card is in order (sd_status 1). */
    public static String cameraWithCard(String devId) {
        return camera(devId, 1);
    }

    /** A camera of a home with the SD card state given (sd_status: 1 in order, 5 none). */
    static String camera(String devId, int sdStatus) {
        // The property is stored as a JSON string, made with toJSONString, as the page expects for
        // schemaMap entries.
        CloudServer.startOnce();
        JSONObject schemas = new JSONObject().fluentPut("101", new JSONObject().fluentPut("id", "101").fluentPut("code", "sd_status")
                .fluentPut("property", new JSONObject().fluentPut("type", "value").toJSONString()));
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Camera").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject().fluentPut("101", sdStatus))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // The store assigns the home's id on add, so homeId is copied from it afterwards.
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));
        // The id is returned as given and nothing here makes it unique. Callers pass a different
        // id for each test so their records do not mix.
        return devId;
    }

    @SuppressWarnings("unchecked")
    public static List<TimePieceBean> clips(TimebarView ruler) {
        try {
            Field field = TimebarView.class.getDeclaredField("clips");
            field.setAccessible(true);
            return (List<TimePieceBean>) field.get(ruler);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds one SD card piece with type 0, with start and end in epoch seconds. For example, start
     * 9:00:00 with 45 seconds gives endTime start + 45.
     */
    public static void record(String devId, long start, int seconds) {
        CloudServer.store().add("sdCardRecord", new JSONObject().fluentPut("devId", devId).fluentPut("startTime", start)
                .fluentPut("endTime", start + seconds).fluentPut("type", 0));
    }
}
