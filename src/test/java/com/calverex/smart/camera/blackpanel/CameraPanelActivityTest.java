package com.calverex.smart.camera.blackpanel;

import static com.calverex.smart.activator.Await.until;
import static com.solvivik.smart.NativeScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The black live panel, opened by its route (camera_panel_2) on a PTZ camera of the cloud stand-in:
 * it connects and previews over the P2P stand-in, shows the camera's Wi-Fi signal, and its PTZ
 * fragment's zoom button sends the zoom to the camera's data points.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelActivityTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    /**
     * Removes the shared home and clears the static OTA manager, so the next test's panel starts
     * without either.
     */
    @After
    public void cleanUp() {
        CloudServer.store().remove("home", "name", "Live panel home");
        com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager.setIpcOtaManager(null);
    }

    /**
     * Every camera is named Porch, the text the first test waits for on screen; dps holds the data
     * points the tests later read back.
     */
    private static JSONObject camera(String devId, boolean online, JSONObject dps) {
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch").fluentPut("category", "sp")
                .fluentPut("isOnline", online).fluentPut("dps", dps);
    }

    /** The cameras in a home of the cloud stand-in, loaded. */
    private static void home(JSONObject... devices) {
        CloudServer.startOnce();
        JSONArray list = new JSONArray();
        for (JSONObject device : devices) {
            list.add(device);
            // Each device also goes into the device table, where the tests later read the data
            // points the panel sends.
            CloudServer.store().add("device", new JSONObject(device));
        }
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Live panel home").fluentPut("deviceList", list));
        // The home's own id is copied to homeId before Await.homeLoaded waits for that home.
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
    }

    /** Opens the live page by its route, as a panel of a camera of ui commonCamera2 is opened. */
    private static CameraPanelActivity open(String devId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // The route must resolve, and the intent it starts is then built into the page, as a
        // launch from another page would be.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_panel_2", extras)));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CameraPanelActivity.class, open).setup().get();
    }

    @Test
    public void theRouteOpensTheLivePageAndItsZoomReachesTheCamera() {
        String devId = "live-" + System.nanoTime();
        // A wifi_signal of 80 is what the page must show as 80%; basic_private false leaves the
        // camera awake, unlike the asleep camera in another test.
        home(camera(devId, true, new JSONObject().fluentPut("ptz_control", "0")
                .fluentPut("zoom_control", "0").fluentPut("wifi_signal", 80).fluentPut("basic_private", false)));
        CameraPanelActivity page = open(devId);

        awaitText(page, "Porch");
        awaitText(page, "80%");
        until("the controls are enabled once the preview plays", () -> page.findViewById(R.id.camera_iv_snapshot).isEnabled());

        View enlarge = page.findViewById(R.id.cloud_platform_control_enlarge);
        long now = SystemClock.uptimeMillis();
        // Only a press is sent, with no release, and that alone must bring the zoom command to the
        // camera as 1.
        enlarge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        until("the zoom reaches the camera", () -> "1".equals(
                String.valueOf(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("zoom_control"))));
        page.finish();

        // the pad form of the page, opened by its intent, plays the same camera
        Intent pad = new Intent(page, com.calverex.smart.camera.blackpanel.activity.CameraPanelActivityHD.class).putExtra("extra_camera_uuid", devId);
        CameraPanelActivity padPage = Robolectric.buildActivity(com.calverex.smart.camera.blackpanel.activity.CameraPanelActivityHD.class, pad).setup().get();
        awaitText(padPage, "80%");
        padPage.finish();
    }

    /** A zoom held on the PTZ fragment stops when its gesture is cancelled, as when the finger lifts. */
    @Test
    public void aZoomWhoseGestureIsCancelledStops() {
        String devId = "live-" + System.nanoTime();
        home(camera(devId, true, new JSONObject().fluentPut("ptz_control", "0")
                .fluentPut("zoom_control", "0").fluentPut("zoom_stop", false).fluentPut("basic_private", false)));
        CameraPanelActivity page = open(devId);
        until("the controls are enabled once the preview plays", () -> page.findViewById(R.id.camera_iv_snapshot).isEnabled());

        View enlarge = page.findViewById(R.id.cloud_platform_control_enlarge);
        long now = SystemClock.uptimeMillis();
        // A press followed by a cancel must set zoom_stop from false to true.
        enlarge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        enlarge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // Boolean.TRUE.equals is false for a missing value, so the wait keeps polling until
        // zoom_stop is written as true.
        until("the zoom stops", () -> Boolean.TRUE.equals(
                CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("zoom_stop")));
        page.finish();
    }

    /** The PTZ fragment lists the camera's collection points from the cloud and a tap turns the camera to one; an asleep or offline camera is not played. */
    @Test
    public void collectionPointsTurnTheCameraAndAnAsleepOrOfflineCameraIsShownSo() {
        String devId = "live-" + System.nanoTime();
        String asleep = devId + "-asleep";
        String offline = devId + "-off";
        // The empty memory_point_set and memory_point_rotate give the camera its point data
        // points; the tapped point's id must land in memory_point_rotate.
        home(camera(devId, true, new JSONObject().fluentPut("ptz_control", "0").fluentPut("memory_point_set", "")
                        .fluentPut("memory_point_rotate", "").fluentPut("basic_private", false)),
                camera(asleep, true, new JSONObject().fluentPut("basic_private", true)),
                camera(offline, false, new JSONObject()));
        CloudServer.store().add("memoryPoint", new JSONObject().fluentPut("devId", devId).fluentPut("name", "Gate"));
        // Door is added second and is expected as the second row; its id is kept to compare with
        // the rotate value.
        JSONObject door = CloudServer.store().add("memoryPoint", new JSONObject().fluentPut("devId", devId).fluentPut("name", "Door"));

        CameraPanelActivity page = open(devId);
        androidx.recyclerview.widget.RecyclerView points = page.findViewById(R.id.preinstall_rv);
        until("the camera's points are listed", () -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
        // Exact 800 by 800 specs and a layout give the list real children, so child 1 exists to be
        // clicked.
        points.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        points.layout(0, 0, 800, 800);
        points.getChildAt(1).performClick();
        until("the camera turns to the tapped point", () -> door.getString("id").equals(
                String.valueOf(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("memory_point_rotate"))));
        page.finish();

        CameraPanelActivity sleeping = open(asleep);
        // The asleep camera is online with basic_private true, and it must show the sleep tip and
        // keep the snapshot control disabled.
        awaitText(sleeping, sleeping.getString(R.string.ipc_errmsg_device_sleep_tip));
        assertTrue(!sleeping.findViewById(R.id.camera_iv_snapshot).isEnabled());
        sleeping.finish();

        CameraPanelActivity gone = open(offline);
        // The offline camera has isOnline false and no data points, and it must show the offline
        // text instead of playing.
        awaitText(gone, gone.getString(R.string.equipment_offline));
        assertTrue(!gone.findViewById(R.id.camera_iv_snapshot).isEnabled());
        gone.finish();
    }

    /** A point added on the PTZ fragment goes to the cloud under its name and is listed; a name over ten letters is refused. */
    @Test
    public void aCollectionPointIsAddedUnderItsNameAndALongNameIsRefused() {
        String devId = "live-" + System.nanoTime();
        home(camera(devId, true, new JSONObject().fluentPut("ptz_control", "0").fluentPut("memory_point_set", "")
                .fluentPut("basic_private", false)));
        CameraPanelActivity page = open(devId);
        until("the controls are enabled once the preview plays", () -> page.findViewById(R.id.camera_iv_snapshot).isEnabled());

        // Front garden gate has seventeen characters, more than the ten allowed, so no point may
        // reach the cloud.
        name(page, "Front garden gate");
        // Idling first lets any request posted by the confirm run, so the zero count below means
        // the name was refused.
        ShadowLooper.idleMainLooper();
        assertEquals(0, CloudServer.store().list("memoryPoint", "devId", devId).size());

        name(page, "Gate");
        // The short name is accepted; the wait covers the cloud call, and the assertion then
        // checks the name that was stored.
        until("the point reaches the cloud", () -> CloudServer.store().list("memoryPoint", "devId", devId).size() == 1);
        assertEquals("Gate", CloudServer.store().find("memoryPoint", "devId", devId).getString("name"));
        androidx.recyclerview.widget.RecyclerView points = page.findViewById(R.id.preinstall_rv);
        // The list is expected to refresh after the add, which shows as the adapter holding one
        // point.
        until("the point is listed", () -> points.getAdapter().getItemCount() == 1);
        page.finish();
    }

    /** A cruise along collection points needs two of them: with fewer, the cruise settings turn the camera to the panorama cruise. */
    @Test
    public void aPointCruiseWithFewerThanTwoPointsFallsBackToThePanorama() {
        String devId = "live-" + System.nanoTime();
        // The cruise is switched on with cruise_mode 1 and only one stored point, one short of the
        // two a point cruise needs.
        home(camera(devId, true, new JSONObject().fluentPut("ptz_control", "0").fluentPut("memory_point_set", "")
                .fluentPut("cruise_switch", true).fluentPut("cruise_mode", "1").fluentPut("basic_private", false)));
        CloudServer.store().add("memoryPoint", new JSONObject().fluentPut("devId", devId).fluentPut("name", "Gate"));
        CameraPanelActivity page = open(devId);
        androidx.recyclerview.widget.RecyclerView points = page.findViewById(R.id.preinstall_rv);
        // Waiting for the single point to be listed makes sure the page has the point count before
        // the panorama option is pressed.
        until("the camera's point is listed", () -> points.getAdapter() != null && points.getAdapter().getItemCount() == 1);

        page.findViewById(R.id.cruise_panorama).performClick();
        until("the camera cruises its panorama", () -> "0".equals(
                String.valueOf(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("cruise_mode"))));
        page.finish();
    }

    /**
     * A firmware waiting for the camera is offered once the live view plays; its confirm opens the
     * firmware page, whose upgrade installs it.
     */
    @Test
    public void aWaitingFirmwareIsOfferedAndItsUpgradeInstallsIt() {
        String devId = "live-" + System.nanoTime();
        home(camera(devId, true, new JSONObject().fluentPut("basic_private", false)));
        // A waiting firmware goes from current 1.0.0 to new 1.2.0 with upgradeStatus 1; its desc
        // text is what the offer dialog must show.
        CloudServer.store().add("firmware", new JSONObject().fluentPut("devId", devId).fluentPut("type", 0)
                .fluentPut("currentVersion", "1.0.0").fluentPut("version", "1.2.0").fluentPut("desc", "Night vision").fluentPut("upgradeStatus", 1));
        com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager.setIpcOtaManager(null); // another device's panel may hold the last one
        CameraPanelActivity page = open(devId);

        // The offer can come after loading, so each poll idles the looper and checks that the
        // latest dialog is showing and carries the description.
        until("the upgrade is offered", () -> {
            ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && com.solvivik.smart.NativeScreens.shows(dialog.getWindow().getDecorView(), "Night vision");
        });
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming starts CameraOTAPanelActivity; its intent is captured from the live page and
        // then built into that page.
        Intent otaIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(com.calverex.smart.camera.devicecontrol.ota.CameraOTAPanelActivity.class.getName(), otaIntent.getComponent().getClassName());
        Activity ota = Robolectric.buildActivity(com.calverex.smart.camera.devicecontrol.ota.CameraOTAPanelActivity.class, otaIntent).setup().get();
        awaitText(ota, "New version: 1.2.0");
        ota.findViewById(com.calverex.ota.R.id.tv_operation).performClick();
        until("the firmware is installed", () -> "1.2.0".equals(CloudServer.store().find("firmware", "devId", devId).getString("currentVersion")));
        // The page must also report completion, so the install is shown on screen as well as
        // stored.
        awaitText(ota, "Upgrade complete");
        ota.finish();
        page.finish();
    }

    /** A camera with a cloud storage service in force shows its latest day's motion events on the storage strip. */
    @Test
    public void aServedCamerasStorageStripShowsItsLatestDaysMotionEvents() {
        String devId = "live-" + System.nanoTime();
        home(camera(devId, true, new JSONObject().fluentPut("ptz_control", "0").fluentPut("basic_private", false)));
        // Epoch seconds, the unit of the records below: the record spans now-600 to now-60, and
        // the events start at now-500 and now-400.
        long now = System.currentTimeMillis() / 1000L;
        // A storage entry for the device, so the panel treats the camera as served, which the
        // visible storage content checks below.
        CloudServer.store().add("cloudStorage", new JSONObject().fluentPut("devId", devId).fluentPut("status", 10010).fluentPut("key", "k1"));
        CloudServer.store().add("cloudRecord", new JSONObject().fluentPut("devId", devId).fluentPut("startTime", now - 600).fluentPut("endTime", now - 60));
        for (int i = 0; i < 2; i++) {
            CloudServer.store().add("cloudEvent", new JSONObject().fluentPut("devId", devId).fluentPut("startTime", now - 500 + i * 100)
                    .fluentPut("endTime", now - 450 + i * 100).fluentPut("snapshotUrl", "http://127.0.0.1/motion" + i + ".jpg"));
        }
        CameraPanelActivity page = open(devId);
        androidx.recyclerview.widget.RecyclerView strip = page.findViewById(R.id.camera_cloud_more_motion);
        // Exactly two items, one for each stored event.
        until("the day's motion events", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.camera_cloud_storage_content).getVisibility());
        // a tapped event opens the camera's cloud recordings from its time
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 400);
        strip.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent cloud = shadowOf(page).getNextStartedActivity();
        // The seconds value fits in an int, so getIntExtra can read it; the first item carries the
        // earlier event's start, now-500.
        assertEquals(now - 500, cloud.getIntExtra("time", 0));
        page.finish();
        // The three tables are cleared by device id so later tests do not see this camera's
        // records; this step is skipped if an assertion fails first.
        for (String table : new String[]{"cloudStorage", "cloudRecord", "cloudEvent"}) CloudServer.store().remove(table, "devId", devId);
    }

    /** Taps the PTZ fragment's add button and confirms the name dialog with the name. */
    private static void name(CameraPanelActivity page, String name) {
        page.findViewById(R.id.cloud_platform_add).performClick();
        ShadowLooper.idleMainLooper(); // the dialog's confirm is bound once it shows
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The input is found by searching the dialog's views, not by an id.
        android.widget.EditText input = findInput(dialog.getWindow().getDecorView());
        input.setText(name);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns the first EditText in the tree under view, or null when the
     * tree holds none.
     */
    private static android.widget.EditText findInput(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findInput(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
