/*
 * Exercises the storage page and its SD and cloud tabs under Robolectric. Recordings are seeded
 * with record() from CameraPlayBackPanelTest, cloud pieces with CameraCloudPageTest.stored(), and
 * settings through CloudServer.store(). Some tests open the page directly by intent; others run a
 * UrlRouter route from a bare Activity and build the intent it started. Each test then polls,
 * idling the main looper, until the time ruler's clips(ruler) or the event list reaches the
 * expected count. It then checks icons, dialogs, playback state or scroll position, and ends by
 * pausing, stopping and destroying its controller.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.cameraWithCard;
import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.clips;
import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.record;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

import java.util.Calendar;
import java.util.List;

/** The storage page, opened by its intent on a camera with an SD card: its SD tab lists the day's recordings. */
@RunWith(RobolectricTestRunner.class)
public class CameraStoragePanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theSdTabListsTheDaysRecordings() {
        // Every test uses its own camera name, so recordings seeded by another test cannot change
        // its clip count.
        String camera = cameraWithCard("storageCamera");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Hour, minute and second are cleared in local time, but milliseconds are not. At
        // 12:34:56.789 the calendar holds midnight plus 789 ms, and integer division by 1000 drops
        // the remainder, leaving midnight in whole seconds.
        long midnight = today.getTimeInMillis() / 1000L;
        // The two recordings start at 08:00 and 09:00 local time, which is midnight plus 28800 and
        // 32400 seconds, so the ruler should end up with exactly two clips.
        record(camera, midnight + 8 * 3600, 30);
        record(camera, midnight + 9 * 3600, 45);
        // the camera's storage skills offer the download (localStorage 2)
        standin.cloud.CloudServer.store().add("cameraConfig", new com.alibaba.fastjson.JSONObject().fluentPut("devId", camera)
                .fluentPut("skill", "{\"localStorage\":3}"));
        // Idling three simulated seconds runs any main-looper work posted by the setup above
        // before the page is built.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStoragePanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraStoragePanelActivity> controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, intent).setup();
        CameraStoragePanelActivity page = controller.get();
        TimebarView ruler = page.findViewById(R.id.camera_time_bar);
        // The count must be exactly 2, so a missing clip and an extra clip both keep the wait
        // going.
        until("the day's recordings on the SD tab", () -> {
            ShadowLooper.idleMainLooper();
            return clips(ruler).size() == 2;
        });
        // The download icon is shown for this camera's storage skill.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.iv_cloud_download).getVisibility());
        // Taking the controller through pause, stop and destroy ends the page's lifecycle before
        // the next test.
        controller.pause().stop().destroy();
    }

    /** The panel's SD playback route opens the storage page; a tap on the SD tab's day label shows the calendar. */
    @Test
    public void tappingTheSdTabsDayShowsTheCalendar() {
        String camera = cameraWithCard("storageCalendarCamera");
        record(camera, midnight() + 8 * 3600, 30);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // The bare Activity only serves as the context that runs the route; the intent it started
        // is read back from its shadow.
        android.app.Activity panel = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("extra_camera_uuid", camera);
        com.calverex.smart.api.router.UrlRouter.execute(
                com.calverex.smart.api.router.UrlRouter.makeBuilder(panel, "camera_playback_panel", extras));
        Intent intent = org.robolectric.Shadows.shadowOf(panel).getNextStartedActivity();
        ActivityController<CameraStoragePanelActivity> controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, intent).setup();
        CameraStoragePanelActivity page = controller.get();
        android.view.View sdTab = null;
        // If no PlaybackFragment is among the page's fragments, sdTab stays null and the lookup
        // below throws; if there are several, the last one found is used.
        for (androidx.fragment.app.Fragment tab : page.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PlaybackFragment) sdTab = tab.getView();
        }
        TimebarView ruler = sdTab.findViewById(R.id.camera_time_bar);
        until("the day's recording on the SD tab", () -> {
            ShadowLooper.idleMainLooper();
            return clips(ruler).size() == 1;
        });
        // The wait checks that the latest dialog is showing and holds id_calendar, so a different
        // dialog cannot end it.
        sdTab.findViewById(R.id.tv_storage_calendar).performClick();
        until("the calendar shown", () -> {
            ShadowLooper.idleMainLooper();
            android.app.Dialog calendar = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return calendar != null && calendar.isShowing() && calendar.findViewById(R.id.id_calendar) != null;
        });
        controller.pause().stop().destroy();
    }

    /** On a pad the panel's cloud route (picture tab) opens the tablet storage page (CameraStoragePanelActivityHD), which lists the day. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onAPadThePanelsRouteOpensTheTabletPage() {
        String camera = cameraWithCard("storagePadCamera");
        long midnight = midnight();
        record(camera, midnight + 8 * 3600, 30);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        android.app.Activity panel = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("extra_camera_uuid", camera);
        // execute returns true here, meaning the route was handled; the started intent is then
        // checked to name the HD class.
        org.junit.Assert.assertTrue(com.calverex.smart.api.router.UrlRouter.execute(
                com.calverex.smart.api.router.UrlRouter.makeBuilder(panel, "camera_cloud_panel", extras)));
        Intent intent = org.robolectric.Shadows.shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraStoragePanelActivityHD.class.getName(), intent.getComponent().getClassName());
        ActivityController<CameraStoragePanelActivityHD> controller = Robolectric.buildActivity(CameraStoragePanelActivityHD.class, intent).setup();
        TimebarView ruler = controller.get().findViewById(R.id.camera_time_bar);
        until("the day's recording on the SD tab", () -> {
            ShadowLooper.idleMainLooper();
            return clips(ruler).size() == 1;
        });
        controller.pause().stop().destroy();
    }

    @Test
    public void theCloudTabListsTheDaysCloudRecordingsAndIdentifiesABirdInThem() {
        // The write-storage permission is granted to the application before the page opens, ahead
        // of the snapshot this test takes later.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String camera = cameraWithCard("storageCloudCamera");
        standin.cloud.CloudServer.store().add("cloudStorage", new com.alibaba.fastjson.JSONObject().fluentPut("devId", camera)
                .fluentPut("status", 10010).fluentPut("key", "key1"));
        // The bird service entry for this camera reads as running, which is what makes the tab
        // offer the bird icon further down.
        standin.cloud.CloudServer.store().add("birdService", new com.alibaba.fastjson.JSONObject().fluentPut("devId", camera)
                .fluentPut("servedStatus", "running"));
        long midnight = midnight();
        // The cloud pieces start at 08:00 and 10:00. The first clip's start is later checked
        // against the 08:00 piece, midnight + 28800 seconds.
        com.calverex.smart.ipc.camera.panel.ui.cloud.CameraCloudPageTest.stored(camera, "cloudRecord", midnight + 8 * 3600, 60);
        com.calverex.smart.ipc.camera.panel.ui.cloud.CameraCloudPageTest.stored(camera, "cloudRecord", midnight + 10 * 3600, 120);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStoragePanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraStoragePanelActivity> controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, intent).setup();
        CameraStoragePanelActivity page = controller.get();
        // Idling lets the page's fragments attach before the fragment list is searched.
        ShadowLooper.idleMainLooper();
        CloudStorageFragment cloudTab = null;
        for (androidx.fragment.app.Fragment tab : page.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CloudStorageFragment) cloudTab = (CloudStorageFragment) tab;
        }
        TimebarView ruler = cloudTab.getView().findViewById(R.id.camera_time_bar);
        until("the day's cloud recordings on the cloud tab", () -> {
            ShadowLooper.idleMainLooper();
            return clips(ruler).size() == 2;
        });
        assertEquals(midnight + 8 * 3600, clips(ruler).get(0).getStartTime());
        // the camera's bird identification service runs: the tab offers it
        android.view.View bird = cloudTab.getView().findViewById(R.id.iv_cloud_bird_identity);
        until("the bird identification offered", () -> {
            ShadowLooper.idleMainLooper();
            return bird.getVisibility() == android.view.View.VISIBLE;
        });
        // a tap snapshots the video shown and hands the picture to the bird mini app
        bird.performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still receives it. Both are read from the application's shadow, not from the
        // page's.
        until("the bird mini app opened", () -> {
            ShadowLooper.idleMainLooper();
            return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent miniApp = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("godzilla://tyicbdtz3h6jt2hu1p", miniApp.getStringExtra("url"));
        // The data extra is a fastjson JSONObject, and its path must name a file that exists.
        String picture = ((com.alibaba.fastjson.JSONObject) miniApp.getSerializableExtra("data")).getString("path");
        org.junit.Assert.assertTrue(new java.io.File(picture).isFile());
        controller.pause().stop().destroy();
    }

    /** The panel's cloud route opens the storage page; a tapped event plays over its stored seconds, then the video ends. */
    @Test
    public void aTappedCloudEventPlaysOverItsLengthThenEnds() {
        String camera = cameraWithCard("storageCloudEventCamera");
        standin.cloud.CloudServer.store().add("cloudStorage", new com.alibaba.fastjson.JSONObject().fluentPut("devId", camera)
                .fluentPut("status", 10010).fluentPut("key", "key1"));
        long midnight = midnight();
        // The piece covers 10:00:00 to 10:02:00. The two events start 5 and 60 seconds into it, so
        // playing from an event to the piece's end lasts 115 or 60 seconds.
        com.calverex.smart.ipc.camera.panel.ui.cloud.CameraCloudPageTest.stored(camera, "cloudRecord", midnight + 10 * 3600, 120);
        com.calverex.smart.ipc.camera.panel.ui.cloud.CameraCloudPageTest.stored(camera, "cloudEvent", midnight + 10 * 3600 + 5, 15);
        com.calverex.smart.ipc.camera.panel.ui.cloud.CameraCloudPageTest.stored(camera, "cloudEvent", midnight + 10 * 3600 + 60, 15);
        android.app.Activity panel = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("extra_camera_uuid", camera);
        com.calverex.smart.api.router.UrlRouter.execute(
                com.calverex.smart.api.router.UrlRouter.makeBuilder(panel, "camera_cloud_panel", extras));
        Intent intent = org.robolectric.Shadows.shadowOf(panel).getNextStartedActivity();
        ActivityController<CameraStoragePanelActivity> controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        android.view.View cloudTab = null;
        for (androidx.fragment.app.Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof CloudStorageFragment) cloudTab = tab.getView();
        }
        androidx.recyclerview.widget.RecyclerView events = cloudTab.findViewById(R.id.rv_cloud_record_list);
        until("the day's events listed", () -> {
            ShadowLooper.idleMainLooper();
            return events.getAdapter().getItemCount() == 2;
        });
        // Measuring and laying out the list at exactly 1000×1000 px gives it fixed bounds, so its
        // rows are children that can be clicked.
        events.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        events.layout(0, 0, 1000, 1000);
        // The second row on screen is tapped, and playback waits for the loading view to go.
        events.getChildAt(1).performClick();
        android.view.View loading = cloudTab.findViewById(R.id.camera_cloud_loading_img);
        until("the event playing", () -> {
            ShadowLooper.idleMainLooper();
            return loading.getVisibility() == android.view.View.GONE;
        });
        // the event plays from its start to the end of the stored piece (60 or 115 s)
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, loading.getVisibility());
        org.junit.Assert.assertTrue(cloudTab.findViewById(R.id.iv_cloud_snapshot).isEnabled());
        // After 70 more seconds, 120 in all, both lengths have passed, so the loading view returns
        // with the video-end text.
        ShadowLooper.idleMainLooper(70, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, loading.getVisibility());
        assertEquals(controller.get().getString(R.string.ipc_video_end),
                ((android.widget.TextView) loading.findViewById(R.id.tv_loading_err)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** A tapped cloud event that is the list's first row on screen is scrolled to the list's centre. */
    @Test
    public void aTappedCloudEventAtTheListsTopEdgeIsCentred() {
        String camera = cameraWithCard("storageCloudCentreCamera");
        standin.cloud.CloudServer.store().add("cloudStorage", new com.alibaba.fastjson.JSONObject().fluentPut("devId", camera)
                .fluentPut("status", 10010).fluentPut("key", "key1"));
        long start = midnight() + 10 * 3600;
        // A single 1200-unit piece starts at 10:00. The loop adds 30 events, one every 60 seconds
        // from that start, so the list should reach 30 rows.
        com.calverex.smart.ipc.camera.panel.ui.cloud.CameraCloudPageTest.stored(camera, "cloudRecord", start, 1200);
        for (int i = 0; i < 30; i++) {
            com.calverex.smart.ipc.camera.panel.ui.cloud.CameraCloudPageTest.stored(camera, "cloudEvent", start + i * 60, 15);
        }
        android.app.Activity panel = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("extra_camera_uuid", camera);
        com.calverex.smart.api.router.UrlRouter.execute(
                com.calverex.smart.api.router.UrlRouter.makeBuilder(panel, "camera_cloud_panel", extras));
        Intent intent = org.robolectric.Shadows.shadowOf(panel).getNextStartedActivity();
        ActivityController<CameraStoragePanelActivity> controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        android.view.View cloudTab = null;
        for (androidx.fragment.app.Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof CloudStorageFragment) cloudTab = tab.getView();
        }
        androidx.recyclerview.widget.RecyclerView events = cloudTab.findViewById(R.id.rv_cloud_record_list);
        until("the day's events listed", () -> {
            ShadowLooper.idleMainLooper();
            return events.getAdapter().getItemCount() == 30;
        });
        events.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        events.layout(0, 0, 1000, 1000);
        // the list scrolled so that the eleventh event is its first row on screen, half shown
        events.scrollBy(0, events.getChildAt(0).getHeight() * 21 / 2);
        androidx.recyclerview.widget.LinearLayoutManager manager = (androidx.recyclerview.widget.LinearLayoutManager) events.getLayoutManager();
        // findFirstVisibleItemPosition also counts a row that is only partly on screen, so the
        // half-shown row is the one tapped.
        int tapped = manager.findFirstVisibleItemPosition();
        manager.findViewByPosition(tapped).performClick();
        // Two simulated seconds let the scroll triggered by the tap run. The list is laid out
        // again at the same bounds so the row's new position can be read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        events.layout(0, 0, 1000, 1000);
        android.view.View tappedRow = manager.findViewByPosition(tapped);
        // The row's centre must lie within 2 px of the list's centre inside its padding; with no
        // padding on a 1000 px list that centre is 500.
        assertEquals((events.getPaddingTop() + events.getHeight() - events.getPaddingBottom()) / 2, (tappedRow.getTop() + tappedRow.getBottom()) / 2, 2);
        controller.pause().stop().destroy();
    }

    /**
     * Returns today's local midnight in epoch seconds, computed the same way as in the first test.
     */
    static long midnight() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        return today.getTimeInMillis() / 1000L;
    }

    @Test
    public void aCameraWithoutStorageGetsTheEmptyPage() {
        // This camera is made with the value true rather than false and has no card, so the page
        // shows the not-supported title and hides the tab switcher.
        String camera = com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera("basic_flip", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStoragePanelActivity.class)
                .putExtra("extra_camera_uuid", camera);
        ActivityController<CameraStoragePanelActivity> controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, intent).setup();
        CameraStoragePanelActivity page = controller.get();
        ShadowLooper.idleMainLooper();
        android.widget.TextView title = page.findViewById(R.id.toolbar_title);
        assertEquals(page.getString(R.string.ipc_playbacks_not_support_title), title.getText().toString());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.storage_toolbar_radio_group).getVisibility());
        controller.pause().stop().destroy();
    }
}
