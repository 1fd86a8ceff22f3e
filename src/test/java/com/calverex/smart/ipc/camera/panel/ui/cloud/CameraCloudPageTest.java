/*
 * Opens the cloud recording activity, and its tablet subclass, under Robolectric on cameras built
 * by CameraPlayBackPanelTest.cameraWithCard. Tests that need a cloud service first add a
 * cloudStorage record for the camera. They then seed cloudRecord pieces and cloudEvent items
 * through stored(), at times counted in seconds from today's midnight. Progress is read from the
 * presenter's current play timestamp, the day, event and AI tag lists, and the store itself, while
 * the main looper is idled inside until() polls.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.cameraWithCard;
import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.clips;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import standin.cloud.CloudServer;

/** The cloud recording page, opened by its intent on a camera with or without a cloud storage service. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void thePageNamesTheCameraAndShowsNoRecordingsWithoutAService() {
        // No cloudStorage record is added here, so the page opens on a camera without a service.
        namesTheCameraAndShowsNoRecordings(CameraCloudActivity.class);
    }

    /** The tablet cloud page (CameraCloudActivityHD, which ActivityHDUtil opens on a pad) does the same. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onAPadTheTabletPageNamesTheCameraAndShowsNoRecordings() {
        namesTheCameraAndShowsNoRecordings(com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivityHD.class);
    }

    /**
     * The activity class is passed in, so the phone page and its tablet subclass run the same
     * steps and checks.
     */
    private void namesTheCameraAndShowsNoRecordings(Class<? extends CameraCloudActivity> pageClass) {
        String camera = cameraWithCard("cloudCamera");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pageClass)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<? extends CameraCloudActivity> controller = Robolectric.buildActivity(pageClass, intent).setup();
        CameraCloudActivity page = controller.get();
        // cameraWithCard always names the device "Camera", so the toolbar is expected to show
        // exactly that.
        assertEquals("Camera", ((TextView) page.findViewById(R.id.tb_title_view)).getText().toString());
        // A single idle lets the page handle the cloud's answer before the day strip is counted.
        ShadowLooper.idleMainLooper();
        // the cloud's answer (no service) leaves the day strip empty
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv_day_list)).getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aDaysCloudRecordingsShowAndTheyPlay() {
        String camera = cameraWithCard("cloudRecordCamera");
        // The camera's cloud service record carries a status and a key. The tests that need
        // recordings all add the same record.
        CloudServer.store().add("cloudStorage", new JSONObject().fluentPut("devId", camera).fluentPut("status", 10010).fluentPut("key", "key1"));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis() / 1000L;
        // Two pieces, 8:00:00 to 8:01:00 and 10:00:00 to 10:02:00, and one 15 s event at 10:00:05.
        // The description is put on the record that stored() returns.
        stored(camera, "cloudRecord", midnight + 8 * 3600, 60);
        stored(camera, "cloudRecord", midnight + 10 * 3600, 120);
        stored(camera, "cloudEvent", midnight + 10 * 3600 + 5, 15).put("describe", "Motion");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent).setup();
        CameraCloudActivity page = controller.get();
        // the day's pieces play from the first: a frame of each as the play reaches it (the second after the first's
        // 60 s), the last one's time the page's
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        until("the day's recordings played", () -> {
            ShadowLooper.idleMainLooper();
            // The timestamp is in seconds and must reach 10:00:00, the start of the second piece,
            // which shows that play moved past the first piece.
            return page.mPresenter.getCurrentPlayTimestamp() == midnight + 10 * 3600;
        });
        // Both pieces fall on today, so the day strip holds a single entry.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_day_list)).getAdapter().getItemCount());
        List<TimePieceBean> shown = clips(page.mTimeView);
        assertEquals(2, shown.size());
        assertEquals(midnight + 8 * 3600, shown.get(0).getStartTime());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_cloud_record_list)).getAdapter().getItemCount());
        // a snapshot of the played video lands in the camera's snapshot folder
        page.onViewClick(com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist.ViewClickAction.ACTION_SNAPSHOT);
        ShadowLooper.idleMainLooper();
        String[] shots = new java.io.File(com.calverex.smart.camera.utils.IPCCameraUtils.recordSnapshotPath(camera)).list();
        assertEquals(1, shots.length);
        controller.pause().stop().destroy();
    }

    @Test
    public void deletingTheDayAfterTheQuestionRemovesItsRecordings() {
        String camera = cameraWithCard("cloudDeleteCamera");
        CloudServer.store().add("cloudStorage", new JSONObject().fluentPut("devId", camera).fluentPut("status", 10010).fluentPut("key", "key1"));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis() / 1000L;
        // One 60 s piece at 8:00:00 and one event inside it. Both tables are checked after the
        // delete.
        stored(camera, "cloudRecord", midnight + 8 * 3600, 60);
        stored(camera, "cloudEvent", midnight + 8 * 3600 + 5, 15);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent).setup();
        CameraCloudActivity page = controller.get();
        until("the day's recording played", () -> {
            ShadowLooper.idleMainLooper();
            return page.mPresenter.getCurrentPlayTimestamp() == midnight + 8 * 3600;
        });
        // The delete action asks first, and android.R.id.button1 is the AlertDialog's positive
        // button.
        page.onViewClick(com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist.ViewClickAction.ACTION_DELETE_ALL_DAY);
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The deletion reaches the store through posted work, so the poll waits until no
        // cloudRecord rows are left for the camera.
        until("the day's recordings deleted", () -> {
            ShadowLooper.idleMainLooper();
            return CloudServer.store().list("cloudRecord", "devId", camera).isEmpty();
        });
        // Deleting the day also removes its events.
        assertEquals(0, CloudServer.store().list("cloudEvent", "devId", camera).size());
        controller.pause().stop().destroy();
    }

    @Test
    public void theDaysAITypesFilterItsEvents() {
        String camera = cameraWithCard("cloudAiCamera");
        CloudServer.store().add("cloudStorage", new JSONObject().fluentPut("devId", camera).fluentPut("status", 10010).fluentPut("key", "key1"));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis() / 1000L;
        // One ten-minute piece holds two events: one at 8:00:05 tagged with the person AI code,
        // and one untagged at 8:01:00.
        stored(camera, "cloudRecord", midnight + 8 * 3600, 600);
        stored(camera, "cloudEvent", midnight + 8 * 3600 + 5, 15).put("aiDetectList", new com.alibaba.fastjson.JSONArray()
                .fluentAdd(new JSONObject().fluentPut("aiCode", "person").fluentPut("aiCodeDesc", "Person")));
        stored(camera, "cloudEvent", midnight + 8 * 3600 + 60, 15);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent).setup();
        CameraCloudActivity page = controller.get();
        RecyclerView tags = page.findViewById(R.id.rv_cloud_ai_tag_list);
        RecyclerView events = page.findViewById(R.id.rv_cloud_record_list);
        // The tag list and the event list fill asynchronously. Both are waited for, with two
        // entries each.
        until("the day's AI types shown", () -> {
            ShadowLooper.idleMainLooper();
            return tags.getAdapter().getItemCount() == 2 && events.getAdapter().getItemCount() == 2;
        });
        // A RecyclerView only creates child views once it is measured and laid out. Without this
        // step, getChildAt(1) would have no row to return.
        tags.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1000, 200);
        assertEquals("Person", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_tag_name)).getText().toString());
        // Tapping the Person tag leaves only the tagged event in the list, so the count falls from
        // two to one.
        tags.getChildAt(1).performClick();
        until("the events of that type alone", () -> {
            ShadowLooper.idleMainLooper();
            return events.getAdapter().getItemCount() == 1;
        });
        controller.pause().stop().destroy();
    }

    /** A binocular camera's cloud route (the legacy page) opens at the time its opener gives: that day, played from there. */
    @Test
    public void theCloudRouteOpensThePageAtTheTimeGiven() {
        String camera = cameraWithCard("cloudTimeCamera");
        // The category is changed on the SDK's cached device bean before the route is called, so
        // the route sees the new category.
        com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(camera).getProductBean().setCategory("smsxj");
        CloudServer.store().add("cloudStorage", new JSONObject().fluentPut("devId", camera).fluentPut("status", 10010).fluentPut("key", "key1"));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis() / 1000L;
        long event = midnight - 16 * 3600 + 60; // yesterday, 8:01
        // A ten-minute piece starting a minute before the event covers it. Today's 8:00 piece is
        // the one the page would otherwise play, so reaching the event time shows that the given
        // time was used.
        stored(camera, "cloudRecord", event - 60, 600);
        stored(camera, "cloudEvent", event, 15);
        stored(camera, "cloudRecord", midnight + 8 * 3600, 60);

        // A plain activity to start from, so its shadow can hand back the intent the route
        // started.
        android.app.Activity start = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The event time is passed as int seconds. The route only starts an activity, so the test
        // builds the page itself from the captured intent.
        com.calverex.smart.camera.base.utils.UrlRouterUtils.gotoCameraCloudStorageActivity(start, camera, (int) event, true);
        Intent intent = org.robolectric.Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(CameraCloudActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent).setup();
        CameraCloudActivity page = controller.get();
        until("the event's recording played", () -> {
            ShadowLooper.idleMainLooper();
            // The played second must equal the event time, yesterday's 8:01, which shows the page
            // opened on that day at the given time.
            return page.mPresenter.getCurrentPlayTimestamp() == event;
        });
        controller.pause().stop().destroy();
    }

    /**
     * Adds one record to the named table with start and end in epoch seconds. It returns the
     * stored object so callers can put extra fields on it, such as describe or aiDetectList.
     */
    public static JSONObject stored(String devId, String table, long start, int seconds) {
        return CloudServer.store().add(table, new JSONObject().fluentPut("devId", devId).fluentPut("startTime", start)
                .fluentPut("endTime", start + seconds));
    }
}
