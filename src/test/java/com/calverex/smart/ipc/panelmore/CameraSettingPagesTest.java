/*
 * Drives the camera settings sub-pages under Robolectric against the CloudServer store. Each test
 * seeds a camera through camera() and opens a page in one of three ways: by the page's own intent
 * factory, by a UrlRouter route through byRoute, or by the intent another page starts. It then
 * reads the list through rows() and row() and taps rows, flips switches or moves sliders. The
 * pages send values asynchronously, so results are checked by polling the device's data points in
 * the store with until and cloudValue. rows() must run before row() whenever the list may have
 * changed, because only rows() lays the list out and binds its view holders.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectStationDetectionAlarmActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectStationDoorbellRingtoneActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraAutoLockScreenActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCacheEnumActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellNotDisturbSetActivity;
import com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordMaxDayActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangeAuthenticationActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectSirenSoundActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.calverex.smart.ipc.panelmore.activity.SelectRingToneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.cloud.CloudServer;

/** The camera settings' sub-pages, opened by the intents their pages build, on a camera of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingPagesTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Counts camera() calls so each device id, "camera1", "camera2" and so on, differs from every
     * earlier one. Nothing resets it between tests.
     */
    private static int cameras;

    /** A camera of a home in the SDK's cache: its data point (by code) and that point's enum range. */
    public static String camera(String dpCode, Object value, String... range) {
        // The single code is always the ranged one. For example, camera("basic_nightvision", "0",
        // "0", "1", "2") seeds {basic_nightvision: "0"} as an enum over 0, 1, 2. With no range
        // given, as in camera("basic_flip", false), the point is still declared "enum", with an
        // empty range.
        return camera(new JSONObject().fluentPut(dpCode, value), dpCode, range);
    }

    /** A camera with these data points (by code), the one named having an enum range. */
    static String camera(JSONObject dps, String rangedCode, String... range) {
        CloudServer.startOnce();
        // Pre-increment, so the first camera of a run is "camera1".
        String devId = "camera" + (++cameras);
        JSONObject schemas = new JSONObject();
        // Schema ids are numbered per camera from 101 upward, because id is incremented before
        // use. Two cameras can therefore share the id "101" for different codes.
        int id = 100;
        // Iterates the keys of dps in whatever order that JSONObject yields them, so which code
        // gets id 101 follows that order, not the order of the fluentPut calls.
        for (String code : dps.keySet()) {
            // Only the code equal to rangedCode becomes "enum"; every other point is declared
            // "bool", whatever its seeded value. A null rangedCode matches no code, so all points
            // are "bool" then.
            JSONObject property = new JSONObject().fluentPut("type", code.equals(rangedCode) ? "enum" : "bool");
            // List.of(range) is immutable; the ArrayList gives the JSONArray a modifiable list of
            // its own holding the same values, in the order given.
            if (code.equals(rangedCode)) property.put("range", new JSONArray(new ArrayList<>(List.of(range))));
            // The property goes in as JSON text through toJSONString, not as a nested object, and
            // schemaMap is keyed by the id's string, for example "101".
            schemas.put(String.valueOf(++id), new JSONObject().fluentPut("id", String.valueOf(id)).fluentPut("code", code)
                    .fluentPut("property", property.toJSONString()));
        }
        // The device is online and in category "sp". Its current values sit under "dps", and its
        // schema sits under productBean.schemaInfo.schemaMap.
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Camera").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", dps)
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        // Every seeded home has the same name "Camera home" and holds exactly this one device; the
        // gateway test relies on that to find a camera's home by its first device.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // Copies the id the store assigned on add into "homeId" as well.
        home.put("homeId", home.get("id"));
        // Also stores the device in the "device" collection. That collection is what
        // find("device", "devId", ...) and cloudValue read when the tests check what a page sent.
        CloudServer.store().add("device", new JSONObject(device));
        // The id is returned only after Await.homeLoaded completes for this home's id. Every test
        // seeds through here before it opens any page for the camera.
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    /**
     * Gives the point's value as the store holds it at the moment of the call. The pages send
     * asynchronously, so tests wrap it in until rather than asserting it once.
     */
    static Object cloudValue(String devId, String dpCode) {
        return CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get(dpCode);
    }

    /** The list's rows as laid out: each row's title, with a "*" after a checked one ("" for a space or heading). */
    static List<String> rows(Activity page) {
        // Row titles are read from the list with id rv_common_list. Pages that keep their rows
        // elsewhere, such as the legacy ring page's rv_ring, are laid out by hand in their own
        // test.
        RecyclerView list = page.findViewById(R.id.rv_common_list);
        // A RecyclerView creates and binds view holders only during layout, so without this fixed
        // 1000 by 3000 pass findViewHolderForAdapterPosition gives null. A row that would fall
        // below 3000 pixels gets no holder, and the loop would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        // Walks the adapter's item count rather than the list's children, so every row the adapter
        // reports must have been bound by the layout above.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.menu_list_title);
            // Rows whose layout has no menu_list_title view count as untitled.
            if (title == null) {
                rows.add(""); // a space or heading row
                continue;
            }
            View check = row.findViewById(R.id.iv_checked);
            // A row gets "*" only when it has an iv_checked view and that view is VISIBLE. Rows
            // without a check view, and hidden checks, add nothing, so a switch row shows just its
            // title.
            rows.add(title.getText() + (check != null && check.getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    /**
     * Does no layout of its own. Call rows(page) first whenever the list may have changed since
     * the last layout, or the holder can be missing or stale.
     */
    static View row(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.rv_common_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void motionSensitivityPageShowsTheLevelsAndSendsTheOneTapped() {
        // Seeds the value "2" from the range 1, 2, 3. The expected rows below put the check on the
        // middle level, and tapping the last level should send "3".
        String devId = camera("ipc_cv_sensitive", "2", "1", "2", "3");
        Intent open = CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent(devId, RuntimeEnvironment.getApplication());
        CameraCVSensitiveActivity page = Robolectric.buildActivity(CameraCVSensitiveActivity.class, open).setup().get();

        String low = page.getString(R.string.ipc_settings_status_low);
        String mid = page.getString(R.string.ipc_settings_status_mid);
        String high = page.getString(R.string.ipc_settings_status_high);
        assertEquals(page.getString(R.string.ipc_movement_event_sensitivity), page.getTitle().toString());
        // A space row comes before the three levels, so the levels are at positions 1 to 3.
        assertEquals(List.of("", low, mid + "*", high), rows(page));

        row(page, 3).performClick(); // the space row comes first
        // Polls the store until the tapped level, "3", is stored.
        until("the level reaches the camera", () -> "3".equals(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("ipc_cv_sensitive")));
        // The check moves from the middle row to the last one once the page takes in the new
        // value.
        until("the page shows it", () -> List.of("", low, mid, high + "*").equals(rows(page)));
    }

    @Test
    public void collisionSensitivityPageShowsNoLevelsForACameraWithoutThePoint() {
        // The camera carries only ipc_cv_sensitive. The collision page lists none of it, so its
        // adapter is empty straight after setup, and the item count can be read without a layout
        // pass.
        String devId = camera("ipc_cv_sensitive", "1", "1", "2", "3");
        Intent open = CameraCollisionSensitiveActivity.getCameraCollisionSensitiveActivityIntent(devId, RuntimeEnvironment.getApplication());
        CameraCollisionSensitiveActivity page = Robolectric.buildActivity(CameraCollisionSensitiveActivity.class, open).setup().get();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPageForACameraNotInTheHomeCloses() {
        // A real camera and home are seeded, but the page is then opened for an id that belongs to
        // no home, "nocamera".
        camera("ipc_cv_sensitive", "1", "1", "2", "3");
        Intent open = CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent("nocamera", RuntimeEnvironment.getApplication());
        CameraCVSensitiveActivity page = Robolectric.buildActivity(CameraCVSensitiveActivity.class, open).setup().get();
        // The page starts finishing during setup itself; nothing is tapped.
        assertTrue(page.isFinishing());
    }

    @Test
    public void collisionAlertPageOpensByItsRouteSwitchesTheAlertAndOpensTheSensitivity() {
        // Seeds two points; only collision_sensitive is ranged, so ipc_collision_alert is declared
        // "bool" and starts off.
        String devId = camera(new JSONObject().fluentPut("ipc_collision_alert", false).fluentPut("collision_sensitive", "1"),
                "collision_sensitive", "1", "2", "3");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // execute reports true once it has handled the route. The started intent is then popped
        // from the plain host's shadow and checked for the expected page class before the page is
        // built from it.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_collision_alert", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraCollisionAlertActivity.class.getName(), open.getComponent().getClassName());
        CameraCollisionAlertActivity page = Robolectric.buildActivity(CameraCollisionAlertActivity.class, open).setup().get();

        // Called only for its layout, so row 0's holder exists before its switch is read.
        rows(page);
        SwitchButton alert = row(page, 0).findViewById(R.id.sb_switch);
        assertFalse(alert.isChecked());
        // Flipping the switch programmatically is what sends the alert here; the poll below waits
        // for the true value in the store.
        alert.setChecked(true);
        until("the alert reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "ipc_collision_alert")));

        // Lays the list out again, since switching the alert on can change the rows before the
        // sensitivity row is tapped.
        rows(page);
        row(page, 1).performClick(); // the sensitivity row
        // peek leaves the started intent in place while polling; get then takes it off the shadow
        // for the checks.
        until("the sensitivity page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent sensitivity = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraCollisionSensitiveActivity.class.getName(), sensitivity.getComponent().getClassName());
        // The sensitivity page is handed the same camera id under extra_camera_uuid.
        assertEquals(devId, sensitivity.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void alarmIntervalPageSendsTheIntervalChosen() {
        // Seeds the value "1" from the range 0, 1, 2.
        String devId = camera("pir_alarm_interval", "1", "0", "1", "2");
        // The page is opened by a plain explicit intent carrying only the camera id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraMotionAlarmInterValActivity.class).putExtra("extra_camera_uuid", devId);
        CameraMotionAlarmInterValActivity page = Robolectric.buildActivity(CameraMotionAlarmInterValActivity.class, open).setup().get();
        List<String> shown = rows(page);
        assertEquals(4, shown.size()); // the heading and three intervals, one checked
        assertEquals(1, shown.stream().filter(r -> r.endsWith("*")).count());

        // The test does not fix which row holds "1". It taps row 2 if row 1 is the checked one,
        // else row 1, so the tap always picks an interval other than the current one and the
        // stored value must leave "1".
        int unchecked = shown.get(1).endsWith("*") ? 2 : 1;
        row(page, unchecked).performClick();
        // Waits for the stored value to be anything other than "1", which is all the chosen row
        // guarantees.
        until("a new interval reaches the camera", () -> !"1".equals(cloudValue(devId, "pir_alarm_interval")));
        // The row tapped becomes the checked one, once a later layout shows it.
        until("the page shows it", () -> rows(page).get(unchecked).endsWith("*"));
    }

    /** Opens a page by its route for the camera, as the settings page does. */
    public static Intent byRoute(String route, String devId, Class<?> page) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, route, extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void nightVisionPageOpensByItsRouteAndSendsTheModeChosen() {
        // Seeds "0" from 0, 1, 2. The page shows no heading row, so rows 0 to 2 are Auto, Off and
        // On, and tapping On sends "2".
        String devId = camera("basic_nightvision", "0", "0", "1", "2");
        Intent open = byRoute("camera_ir_night_vision", devId, CameraNightModeActivity.class);
        CameraNightModeActivity page = Robolectric.buildActivity(CameraNightModeActivity.class, open).setup().get();
        assertEquals(List.of("Auto*", "Off", "On"), rows(page));
        row(page, 2).performClick();
        until("the mode reaches the camera", () -> "2".equals(cloudValue(devId, "basic_nightvision")));
        until("the page shows it", () -> List.of("Auto", "Off", "On*").equals(rows(page)));
    }

    @Test
    public void nightVisionModePageOpensByItsRouteAndSendsTheModeChosen() {
        // The values are strings rather than numbers: "auto", "ir_mode" and "color_mode", in that
        // order.
        String devId = camera("nightvision_mode", "auto", "auto", "ir_mode", "color_mode");
        Intent open = byRoute("camera_night_version_mode", devId, CameraNightVisionModeActivity.class);
        CameraNightVisionModeActivity page = Robolectric.buildActivity(CameraNightVisionModeActivity.class, open).setup().get();
        String auto = page.getString(R.string.ipc_settings_nightvision_mode_auto);
        String ir = page.getString(R.string.ipc_settings_nightvision_mode_ir);
        String color = page.getString(R.string.ipc_settings_nightvision_mode_color);
        assertEquals(List.of(auto + "*", ir, color), rows(page));
        row(page, 2).performClick();
        until("the mode reaches the camera", () -> "color_mode".equals(cloudValue(devId, "nightvision_mode")));
        until("the page shows it", () -> List.of(auto, ir, color + "*").equals(rows(page)));
    }

    @Test
    public void recordingTimePageOpensByItsRouteAndSendsTheLengthChosen() {
        // Seeds "1" from 1, 2, 3. A heading row precedes the three lengths, so tapping row 3
        // should send "3".
        String devId = camera("recording_time", "1", "1", "2", "3");
        Intent open = byRoute("camera_recording_time", devId, CameraSingleRecordingTimeActivity.class);
        CameraSingleRecordingTimeActivity page = Robolectric.buildActivity(CameraSingleRecordingTimeActivity.class, open).setup().get();
        assertEquals(List.of("", page.getString(R.string.ipc_time_1_minute) + "*", page.getString(R.string.ipc_time_2_minutes),
                page.getString(R.string.ipc_time_3_minutes)), rows(page));
        row(page, 3).performClick();
        until("the length reaches the camera", () -> "3".equals(cloudValue(devId, "recording_time")));
    }

    /**
     * The choice pages nothing in the tree opens, each by its own intent (the motion sensitivity page by its route): the
     * camera's values of its data point as rows (after a heading or space where the page has one), and the value tapped
     * sent to the camera.
     */
    @Test
    public void eachChoicePageOpenedByItsIntentSendsTheValueTapped() {
        // Each entry gives the data point code, its range and the number of rows shown before the
        // values: 0 for none, 1 for a heading or space. For example, ipc_auto_lock_screen with 30
        // and 60 and offset 1 expects 3 rows, taps row 2 and waits for "60".
        android.app.Application app = RuntimeEnvironment.getApplication();
        Object[][] pages = {
                {"basic_anti_flicker", new String[]{"0", "1", "2"}, 0},
                {"mic_sensitivity", new String[]{"0", "1", "2"}, 0},
                {"motion_sensitivity", new String[]{"0", "1", "2"}, 0},
                {"decibel_sensitivity", new String[]{"0", "1"}, 0},
                {"doorbell_ring_sound", new String[]{"1", "2", "3"}, 0},
                {"station_alarm_sound", new String[]{"1", "2"}, 0},
                {"station_doorbell_ring", new String[]{"1", "2"}, 0},
                {"ipc_auto_lock_screen", new String[]{"30", "60"}, 1},
                {"parking_sensitive", new String[]{"1", "2", "3"}, 1},
        };
        for (Object[] choice : pages) {
            String code = (String) choice[0];
            String[] range = (String[]) choice[1];
            // The camera is seeded with the first value of the range, so tapping the last value
            // always changes it; every range here has at least two values.
            String devId = camera(code, range[0], range);
            Intent open;
            // Picks the page's intent by the point code, with parking_sensitive falling to the
            // default branch. The motion sensitivity page is reached through byRoute, which also
            // checks the page class.
            switch (code) {
                case "basic_anti_flicker": open = CameraAntiFlickerActivity.getGotoAntiFlickerActivityIntent(devId, app); break;
                case "mic_sensitivity": open = CameraMicSensitivitySettingActivity.getJumpIntent(app, devId); break;
                case "motion_sensitivity": open = byRoute("camera_motion_sensitivity", devId, CameraMotionSensitivityActivity.class); break;
                case "decibel_sensitivity": open = CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent(devId, app); break;
                case "doorbell_ring_sound": open = CameraSelectBellRingSoundActivity.getGotoCameraSelectBellRingSoundActivityIntent(devId, app); break;
                case "station_alarm_sound": open = CameraSelectStationDetectionAlarmActivity.getCameraSelectStationDetectionAlarmIntent(devId, app); break;
                case "station_doorbell_ring": open = CameraSelectStationDoorbellRingtoneActivity.getCameraSelectStationDoorbellRingtoneIntent(devId, app); break;
                case "ipc_auto_lock_screen": open = CameraAutoLockScreenActivity.Companion.getCameraAutoLockScreenActivityIntent(devId, app); break;
                default: open = CameraParkingSensitiveActivity.Companion.getCameraParkingSensitiveActivityIntent(devId, app);
            }
            // The page class differs per entry, so it is recovered from the intent's component by
            // name.
            Activity page = Robolectric.buildActivity(classOf(open), open).setup().get();
            int first = (Integer) choice[2];
            // The code is the assertion message, so a failure names the entry. The row count must
            // equal the offset plus the range length.
            assertEquals(code, first + range.length, rows(page).size());
            // The last row is offset plus length minus one, for example 1 + 2 - 1 = 1 + 1 = row 2
            // for the auto lock page.
            row(page, first + range.length - 1).performClick();
            // last and code are effectively final, so the polling lambda can read them.
            String last = range[range.length - 1];
            until(code + " reaches the camera", () -> last.equals(cloudValue(devId, code)));
        }
    }

    /**
     * Loads the class named in the intent's component and casts it without a check. A name that
     * cannot be loaded fails the test with an AssertionError wrapping the ClassNotFoundException.
     */
    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent open) {
        try {
            return (Class<Activity>) Class.forName(open.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pictureFlipPageSendsABooleanAndPirPageItsLevel() {
        // basic_flip starts false. The page shows Normal checked, and tapping Flipped should store
        // true, a boolean rather than an enum string.
        String flipped = camera("basic_flip", false);
        Intent flip = CameraReversalActivity.getGotoCameraReversalActivityIntent(flipped, RuntimeEnvironment.getApplication());
        CameraReversalActivity flipPage = Robolectric.buildActivity(CameraReversalActivity.class, flip).setup().get();
        assertEquals(List.of("Normal*", "Flipped"), rows(flipPage));
        row(flipPage, 1).performClick();
        until("the flip reaches the camera", () -> Boolean.TRUE.equals(cloudValue(flipped, "basic_flip")));

        // pir_switch is ranged 0 to 3 and the page shows no heading row, so its four rows are the
        // four levels and row 3 sends "3".
        String pir = camera("pir_switch", "0", "0", "1", "2", "3");
        // The PIR page is opened through its route by byRoute, unlike the flip page above, which
        // uses its intent factory.
        CameraPIRActivity pirPage = Robolectric.buildActivity(CameraPIRActivity.class, byRoute("camera_pir", pir, CameraPIRActivity.class)).setup().get();
        assertEquals(4, rows(pirPage).size());
        row(pirPage, 3).performClick();
        until("the level reaches the camera", () -> "3".equals(cloudValue(pir, "pir_switch")));
    }

    @Test
    public void motionDetectionPageSwitchesDetectionAndOpensTheAlarmInterval() {
        // Detection starts off, and the alarm interval is ranged 0, 1, 2.
        String devId = camera(new JSONObject().fluentPut("motion_switch", false).fluentPut("pir_alarm_interval", "1"),
                "pir_alarm_interval", "0", "1", "2");
        Intent open = byRoute("camera_motion_monitor", devId, CameraMotionMonitorActivity.class);
        CameraMotionMonitorActivity page = Robolectric.buildActivity(CameraMotionMonitorActivity.class, open).setup().get();
        assertEquals(1, rows(page).size()); // detection is off: only its switch
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("detection reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "motion_switch")));
        // Once detection is on the list grows to two rows. Each poll lays the list out again
        // through rows(), so row 1 exists for the tap below.
        until("the interval row shows", () -> rows(page).size() == 2);
        row(page, 1).performClick();
        until("the interval page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent interval = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraMotionAlarmInterValActivity.class.getName(), interval.getComponent().getClassName());
        // The interval page is handed the same camera id.
        assertEquals(devId, interval.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void recordingLengthPageOpensFromMotionDetectionAndSendsTheLengthTapped() {
        // the lengths' codes: 2 is 30 s, 4 is 60 s, 6 is 120 s
        String devId = camera(new JSONObject().fluentPut("motion_switch", true).fluentPut("ipc_recording_time", "2"),
                "ipc_recording_time", "6", "2", "4");
        Intent open = byRoute("camera_motion_monitor", devId, CameraMotionMonitorActivity.class);
        CameraMotionMonitorActivity monitor = Robolectric.buildActivity(CameraMotionMonitorActivity.class, open).setup().get();
        // The rows() call inside lays out the monitor page first. The recording length row is
        // taken as its last row.
        row(monitor, rows(monitor).size() - 1).performClick();
        until("the recording length page is asked for", () -> shadowOf(monitor).peekNextStartedActivity() != null);
        Intent length = shadowOf(monitor).getNextStartedActivity();
        // The class is named in full here because it is not among the imports.
        assertEquals(com.calverex.smart.ipc.panelmore.activity.CameraRecordingTimeActivity.class.getName(), length.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.CameraRecordingTimeActivity.class, length).setup().get();
        assertEquals(List.of("", "30s*", "60s", "120s"), rows(page)); // a heading, then the lengths in order
        // Row 3 is 120s, whose code is "6".
        row(page, 3).performClick();
        until("the length reaches the camera", () -> "6".equals(cloudValue(devId, "ipc_recording_time")));
    }

    @Test
    public void crossLinePageOpensFromMotionDetectionSwitchesAndOpensItsAreaEditor() {
        // No point is ranged. Detection is on, and both cross-line points start false.
        String devId = camera(new JSONObject().fluentPut("motion_switch", true).fluentPut("out_off_bounds", false)
                .fluentPut("out_off_bounds_set", false), null);
        Intent open = byRoute("camera_motion_monitor", devId, CameraMotionMonitorActivity.class);
        CameraMotionMonitorActivity monitor = Robolectric.buildActivity(CameraMotionMonitorActivity.class, open).setup().get();
        // The cross-line row is taken as the last row of the monitor page.
        row(monitor, rows(monitor).size() - 1).performClick();
        until("the cross-line page is asked for", () -> shadowOf(monitor).peekNextStartedActivity() != null);
        Intent crossLine = shadowOf(monitor).getNextStartedActivity();
        assertEquals(CameraOutOffBoundsActivity.class.getName(), crossLine.getComponent().getClassName());
        CameraOutOffBoundsActivity page = Robolectric.buildActivity(CameraOutOffBoundsActivity.class, crossLine).setup().get();
        // The cross-line page shows two rows: the detection switch at row 0 and the area row at
        // row 1.
        assertEquals(2, rows(page).size());
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("the detection reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "out_off_bounds")));
        // The row count is already known from the assert above, so row 1 is tapped without another
        // layout pass.
        row(page, 1).performClick();
        until("the area editor is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(CameraOutOffBoundsSetActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commonEnumPageOpensByItsRouteWithTheTitleAndLabelsGivenAndSendsTheValueChosen() {
        // Seeds "60" from the range 60, 300.
        String devId = camera("ipc_sd_loop_rec_duration", "60", "60", "300");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        // activity_name becomes the page title, and dpCode names the point the page reads and
        // sends.
        extras.putString("activity_name", "Loop length");
        extras.putString("dpCode", "ipc_sd_loop_rec_duration");
        // Maps each value to the label the page shows, so "60" appears as "1 min". It is put in a
        // HashMap so the extra is a Serializable map.
        extras.putSerializable("dp_language", new HashMap<>(java.util.Map.of("60", "1 min", "300", "5 min")));
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_setting_common_enum", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraSettingCommonEnumActivity.class.getName(), open.getComponent().getClassName());
        CameraSettingCommonEnumActivity page = Robolectric.buildActivity(CameraSettingCommonEnumActivity.class, open).setup().get();
        assertEquals("Loop length", page.getTitle().toString());
        assertEquals(List.of("1 min*", "5 min"), rows(page));
        // Row 1 is "5 min", so the page should send "300".
        row(page, 1).performClick();
        until("the value reaches the camera", () -> "300".equals(cloudValue(devId, "ipc_sd_loop_rec_duration")));
        until("the page shows it", () -> List.of("1 min", "5 min*").equals(rows(page)));
    }

    @Test
    public void privacyZonePageOpensByItsRouteAndShowsTheZoneEditorOnceTheZoneIsOn() {
        // The only point is the privacy zone switch, which starts off.
        String devId = camera("ipc_privacy_zone", false);
        Intent open = byRoute("camera_private_zone", devId, CameraPrivacyZoneActivity.class);
        CameraPrivacyZoneActivity page = Robolectric.buildActivity(CameraPrivacyZoneActivity.class, open).setup().get();
        String editor = page.getString(R.string.ipc_privacy_zone_set);
        // While the zone is off, the page shows only its switch row.
        assertEquals(List.of(page.getString(R.string.ipc_monitor_privacy_zone)), rows(page));
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("the zone reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "ipc_privacy_zone")));
        // The editor row appears only after the zone is on, as a second row below the switch.
        until("the editor row shows", () -> rows(page).size() == 2 && rows(page).get(1).equals(editor));
    }

    @Test
    public void doorbellDoNotDisturbPageOpensByItsRouteAndSwitchesIt() {
        // Do not disturb starts off.
        String devId = camera("ipc_doorbell_disturb", false);
        Intent open = byRoute("ipc_doorbell_disturb_config", devId, DoorbellNotDisturbSetActivity.class);
        DoorbellNotDisturbSetActivity page = Robolectric.buildActivity(DoorbellNotDisturbSetActivity.class, open).setup().get();
        assertEquals(List.of("", page.getString(R.string.ipc_doorbell_do_not_disturb), ""), rows(page)); // a gap, the switch, the hint
        ((SwitchButton) row(page, 1).findViewById(R.id.sb_switch)).setChecked(true);
        // Flipping the switch on row 1 sends true for ipc_doorbell_disturb.
        until("the setting reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "ipc_doorbell_disturb")));
    }

    @Test
    public void settingsPageListsTheCamerasSettingsAndOpensTheOneTapped() {
        // Only the collision alert and privacy zone points are seeded, so the settings list shows
        // only their two rows.
        String devId = camera(new JSONObject().fluentPut("ipc_collision_alert", false).fluentPut("ipc_privacy_zone", false), null);
        // the panel's settings route (PanelMoreApp), with no device-detail mini app, opens the native page
        Intent open = byRoute("camera_panel_more", devId, CameraSettingActivity.class);
        CameraSettingActivity page = Robolectric.buildActivity(CameraSettingActivity.class, open).setup().get();
        assertEquals(page.getString(R.string.activity_title_setting), page.getTitle().toString());
        // The zone row comes before the collision row when no sorter is set; the sorter test below
        // reverses this.
        assertEquals(List.of(page.getString(R.string.ipc_privacy_zone_set), page.getString(R.string.ipc_collision_alarm)), rows(page));
        row(page, 0).performClick();
        until("the privacy zone page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent zone = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraPrivacyZoneActivity.class.getName(), zone.getComponent().getClassName());
        // The privacy zone page is started with the same camera id.
        assertEquals(devId, zone.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void messagePushPageOpensFromTheSettingsPageAndSwitchesThePush() {
        // ipc_message_set is true and ipc_doorbell_push false. The settings page then lists only
        // the message push row.
        String devId = camera(new JSONObject().fluentPut("ipc_message_set", true).fluentPut("ipc_doorbell_push", false), null);
        // The settings page is opened by a plain explicit intent this time, not by its route.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class).putExtra("extra_camera_uuid", devId);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, open).setup().get();
        assertEquals(List.of(settings.getString(R.string.ipc_message_push_setting)), rows(settings));
        row(settings, 0).performClick();
        until("the message push page is asked for", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent push = shadowOf(settings).getNextStartedActivity();
        assertEquals(CameraMsgPushActivity.class.getName(), push.getComponent().getClassName());
        CameraMsgPushActivity page = Robolectric.buildActivity(CameraMsgPushActivity.class, push).setup().get();
        // Lays out the push page before reading row 0's switch.
        rows(page);
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        // Flipping the switch sends true for ipc_doorbell_push.
        until("the push reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "ipc_doorbell_push")));
    }

    @Test
    public void settingsListServiceHidesAndOrdersTheSettingsPagesRows() {
        String devId = camera(new JSONObject().fluentPut("ipc_collision_alert", false).fluentPut("ipc_privacy_zone", false), null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class).putExtra("extra_camera_uuid", devId);
        CameraSettingActivity page = Robolectric.buildActivity(CameraSettingActivity.class, open).setup().get();
        String zone = page.getString(R.string.ipc_privacy_zone_set);
        String collision = page.getString(R.string.ipc_collision_alarm);
        // The service comes from MicroContext rather than being built here. The sorter and custom
        // items set below therefore stay on it after this test, unless the finally block clears
        // them.
        AbsCameraUiService service = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
        try {
            // The sorter ignores its arguments and returns the tags in the order wanted,
            // collision_alert before privacy_zone.
            service.setItemSorter((id, types) -> List.of("collision_alert", "privacy_zone"));
            service.notifyCameraSettingListUpdate();
            // rows() lays the list out again after the update, and the order now follows the
            // sorter.
            assertEquals(List.of(collision, zone), rows(page));
            ThingCameraSettingConfigBean hidden = new ThingCameraSettingConfigBean();
            hidden.setTag("collision_alert");
            hidden.setVisible(false);
            // A config with tag collision_alert and visible false removes that row at the next
            // update, leaving only the zone row.
            service.configCameraSettingCustomItem(List.of(hidden));
            service.notifyCameraSettingListUpdate();
            assertEquals(List.of(zone), rows(page));
        } finally {
            // Both overrides are reset to null even when an assert fails, so later tests see the
            // list unsorted and unfiltered.
            service.setItemSorter(null);
            service.configCameraSettingCustomItem(null);
        }
    }

    @Test
    public void recordModePageSendsTheModeChosen() {
        // Seeds "1" from 1, 2. A heading row comes first, so event recording is row 1 and
        // continuous recording is row 2.
        String devId = camera("record_mode", "1", "1", "2");
        Intent open = CameraRecordModeActivity.gotoCameraRecordModeActivity(devId, RuntimeEnvironment.getApplication());
        CameraRecordModeActivity page = Robolectric.buildActivity(CameraRecordModeActivity.class, open).setup().get();
        String event = page.getString(R.string.ipc_sdcard_record_mode_event);
        String continuous = page.getString(R.string.ipc_sdcard_record_mode_ctns);
        assertEquals(List.of("", event + "*", continuous), rows(page));
        // Row 2 is continuous recording, which should send "2".
        row(page, 2).performClick();
        until("the mode reaches the camera", () -> "2".equals(cloudValue(devId, "record_mode")));
        until("the page shows it", () -> List.of("", event, continuous + "*").equals(rows(page)));
    }

    @Test
    public void cacheEnumPageOpensByItsRouteAndKeepsTheValueChosenForTheCamera() {
        // The point is seeded with no range, so the choices on this page come from dp_language
        // rather than from the schema.
        String devId = camera("ipc_crossline_width", "thin");
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        extras.putString("activity_name", "Frame width");
        extras.putString("dpCode", "ipc_crossline_width");
        extras.putSerializable("dp_language", new HashMap<>(java.util.Map.of("thin", "Thin", "wide", "Wide")));
        // sp_k and sp_default_value travel with the route's extras alongside the title, code and
        // labels, with the default "thin".
        extras.putString("sp_k", "ipc_camera_motion_cross_line_width");
        extras.putString("sp_default_value", "thin");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "camera_setting_common_cache_enum", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraSettingCacheEnumActivity.class.getName(), open.getComponent().getClassName());
        CameraSettingCacheEnumActivity page = Robolectric.buildActivity(CameraSettingCacheEnumActivity.class, open).setup().get();
        assertEquals(List.of("Thin*", "Wide"), rows(page));
        row(page, 1).performClick();
        // The check moves at once without polling, since nothing is awaited from the store here.
        assertEquals(List.of("Thin", "Wide*"), rows(page));
        // A second page built from the same intent shows Wide still checked, so the choice
        // outlives the first page instance.
        CameraSettingCacheEnumActivity again = Robolectric.buildActivity(CameraSettingCacheEnumActivity.class, open).setup().get();
        assertEquals(List.of("Thin", "Wide*"), rows(again));
    }

    @Test
    public void ringtonePageOpensByItsRouteSetsTheVolumeAndItsTuneRowOpensTheTunesOfTheSchema() {
        // The tune is ranged 1, 2, 3, and the volume starts at 40.
        String devId = camera(new JSONObject().fluentPut("chime_ring_tune", "1").fluentPut("chime_ring_volume", 40),
                "chime_ring_tune", "1", "2", "3");
        RingToneSettingActivity page = Robolectric.buildActivity(RingToneSettingActivity.class,
                byRoute("camera_ringtone_set", devId, RingToneSettingActivity.class)).setup().get();
        assertEquals(List.of(page.getString(R.string.ipc_settings_ring_tune_select), ""), rows(page)); // the tune, the volume slider
        // Calls the page's onProgressChanged directly with the point code and 70, instead of
        // dragging the slider.
        page.onProgressChanged("chime_ring_volume", 70);
        // The volume is stored as the integer 70, not a string.
        until("the volume reaches the camera", () -> Integer.valueOf(70).equals(cloudValue(devId, "chime_ring_volume")));

        row(page, 0).performClick();
        until("the tune page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent tunes = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectRingToneActivity.class.getName(), tunes.getComponent().getClassName());
        SelectRingToneActivity tunePage = Robolectric.buildActivity(SelectRingToneActivity.class, tunes).setup().get();
        // The tune page labels the schema's range values as "Ringtone 1" to "Ringtone 3" and
        // checks the current "1".
        assertEquals(List.of("Ringtone 1*", "Ringtone 2", "Ringtone 3"), rows(tunePage));
        // Row 2 is "Ringtone 3", so the page should send "3".
        row(tunePage, 2).performClick();
        until("the tune reaches the camera", () -> "3".equals(cloudValue(devId, "chime_ring_tune")));
        until("the page shows it", () -> List.of("Ringtone 1", "Ringtone 2", "Ringtone 3*").equals(rows(tunePage)));
    }

    /** Lets the slider of an adjust row go at its left end, as a finger does. */
    private static void slideToStart(Activity page, int row) {
        // Finds the camera_seekBar inside the row container whose id is given, so the same helper
        // works for any adjust row.
        View bar = page.findViewById(row).findViewById(R.id.camera_seekBar);
        // Dispatches a lone ACTION_UP at x = -5, left of the bar's start, with no ACTION_DOWN
        // before it. Every test that uses this helper then expects 0 to be sent or shown.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -5, 0, 0));
    }

    @Test
    public void sirenPageOpensByItsRouteSendsTheVolumeAndItsSoundRowOpensTheSounds() {
        // The sound is ranged 1, 2, 3 and set to "2"; the volume starts at 40.
        String devId = camera(new JSONObject().fluentPut("siren_sound", "2").fluentPut("siren_volume", 40),
                "siren_sound", "1", "2", "3");
        CameraSirenAdjustActivity page = Robolectric.buildActivity(CameraSirenAdjustActivity.class,
                byRoute("camera_siren_adjust", devId, CameraSirenAdjustActivity.class)).setup().get();
        // The sub-title shows the current sound as "Sound 2".
        assertEquals("Sound 2", ((TextView) page.findViewById(R.id.tv_siren_sub_title)).getText().toString());
        // On this page the row with id display_bright_Ll holds the volume slider, as the send of
        // siren_volume below shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.display_bright_Ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.display_contrast_Ll).getVisibility()); // no duration point
        // Moves the volume slider to its left end, which should send 0 for siren_volume.
        slideToStart(page, R.id.display_bright_Ll);
        until("the volume reaches the camera", () -> Integer.valueOf(0).equals(cloudValue(devId, "siren_volume")));

        page.findViewById(R.id.rl_siren_choose).performClick();
        // The sounds page's intent is read at once, with no polling.
        Intent sounds = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraSelectSirenSoundActivity.class.getName(), sounds.getComponent().getClassName());
        CameraSelectSirenSoundActivity soundPage = Robolectric.buildActivity(CameraSelectSirenSoundActivity.class, sounds).setup().get();
        // The sounds page checks the current "2" and shows no heading row, so row 0 is "Sound 1"
        // and sends "1".
        assertEquals(List.of("Sound 1", "Sound 2*", "Sound 3"), rows(soundPage));
        row(soundPage, 0).performClick();
        until("the sound reaches the camera", () -> "1".equals(cloudValue(devId, "siren_sound")));
    }

    @Test
    public void displayAdjustPageShowsThePointsTheCameraHasAndSendsTheBrightness() {
        // Only brightness and sharpness points are seeded. The contrast row is hidden, while the
        // other two show.
        String devId = camera(new JSONObject().fluentPut("basic_bright", 60).fluentPut("basic_sharpness", 30), null);
        CameraDisplayAdjustActivity page = Robolectric.buildActivity(CameraDisplayAdjustActivity.class,
                byRoute("camera_display_adjust", devId, CameraDisplayAdjustActivity.class)).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.display_bright_Ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.display_contrast_Ll).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.display_sharpness_Ll).getVisibility());
        // Moves the brightness slider to its left end, which should send 0 for basic_bright.
        slideToStart(page, R.id.display_bright_Ll);
        until("the brightness reaches the camera", () -> Integer.valueOf(0).equals(cloudValue(devId, "basic_bright")));
    }

    @Test
    public void gatewayPageOpensByItsRouteListsTheSubDevicesAndOpensTheirAddPage() {
        // The gateway is an ordinary seeded camera with a single bool point.
        String gwId = camera("motion_switch", false);
        // Every seeded home is named "Camera home", so the one holding this gateway is found by
        // its first device's id.
        JSONObject home = CloudServer.store().list("home", "name", "Camera home").stream()
                .filter(h -> h.getJSONArray("deviceList").getJSONObject(0).getString("devId").equals(gwId)).findFirst().get();
        for (String name : List.of("Door sensor", "Siren")) {
            // Each sub-device's id is the gateway id plus its name's length. For "camera7" that
            // gives "camera711" for "Door sensor" and "camera75" for "Siren". parentDevId ties
            // both to the gateway.
            home.getJSONArray("deviceList").add(new JSONObject().fluentPut("devId", gwId + name.length()).fluentPut("name", name)
                    .fluentPut("parentDevId", gwId).fluentPut("isOnline", true).fluentPut("category", "mcs"));
        }
        // The home's device list changed after camera() had already waited on it, so the test
        // waits on the home again before opening the page.
        Await.homeLoaded(home.getLongValue("id"));
        CameraIPCGateWayActivity page = Robolectric.buildActivity(CameraIPCGateWayActivity.class,
                byRoute("camera_gateway", gwId, CameraIPCGateWayActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_swipe_gateway_devs);
        // Both sub-devices are listed, and the list error text stays hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_devlist_error).getVisibility());

        page.findViewById(R.id.btn_add_ipc_gateway).performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        // The started page is checked by its full class name given as a string.
        assertEquals("com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity", add.getComponent().getClassName());
    }

    @Test
    public void onvifPageOpensByItsRouteSwitchesOnvifAndItsAuthenticationRowSetsTheMethod() {
        // ONVIF starts off, and only the authentication method is ranged, over 0 and 1.
        String devId = camera(new JSONObject().fluentPut("onvif_switch", false).fluentPut("onvif_ip_type", "0")
                .fluentPut("onvif_auth_method", "0"), "onvif_auth_method", "0", "1");
        CameraOnVifActivity page = Robolectric.buildActivity(CameraOnVifActivity.class,
                byRoute("camera_onvif", devId, CameraOnVifActivity.class)).setup().get();
        assertEquals(1, rows(page).size()); // off: the switch alone
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("ONVIF reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "onvif_switch")));
        String auth = page.getString(R.string.ipc_settings_onvif_authentication);
        // After switching on, the list shows three rows: the switch, the IP type and the
        // authentication.
        until("its rows show", () -> rows(page).equals(List.of(page.getString(R.string.ipc_settings_onvif),
                page.getString(R.string.onvif_ip_type_config), auth)));
        // Row 1 opens the IP type page; the intent is only checked, not built into a page.
        row(page, 1).performClick();
        until("the IP type page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(com.calverex.smart.ipc.panelmore.activity.CameraOnvifModeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        row(page, 2).performClick();
        until("the authentication page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraOnvifChangeAuthenticationActivity.class.getName(), open.getComponent().getClassName());
        CameraOnvifChangeAuthenticationActivity authPage = Robolectric.buildActivity(CameraOnvifChangeAuthenticationActivity.class, open).setup().get();
        String digest = page.getString(R.string.ipc_settings_onvif_authentication_digest);
        String ws = page.getString(R.string.ipc_settings_onvif_authentication_ws);
        // The authentication page checks digest for "0", so tapping the second row should send
        // "1".
        assertEquals(List.of(digest + "*", ws), rows(authPage));
        row(authPage, 1).performClick();
        until("the method reaches the camera", () -> "1".equals(cloudValue(devId, "onvif_auth_method")));
    }

    @Test
    public void keptDaysPageShowsTheDaysAndNoLimitForZero() {
        // Seeds 7 kept days as an integer, which the row shows with the day unit appended.
        String devId = camera("ipc_max_record", 7);
        CameraRecordMaxDayActivity page = Robolectric.buildActivity(CameraRecordMaxDayActivity.class,
                CameraRecordMaxDayActivity.gotoCameraRecordMaxDayActivity(devId, RuntimeEnvironment.getApplication())).setup().get();
        TextView shown = page.findViewById(R.id.record_max_storage_days_Ll).findViewById(R.id.right_tv);
        assertEquals("7" + page.getString(R.string.ipc_record_max_day_unit), shown.getText().toString());
        // Moving the slider to its left end switches the text to the unlimited wording at once,
        // with no polling.
        slideToStart(page, R.id.record_max_storage_days_Ll);
        assertEquals(page.getString(R.string.ipc_record_unlimit_days), shown.getText().toString());
        // The unlimited choice is stored as 0.
        until("no limit reaches the camera", () -> Integer.valueOf(0).equals(cloudValue(devId, "ipc_max_record")));
    }

    @Test
    public void soundDetectionPageShowsTheLevelsOnceDetectionIsOnAndSendsTheOneChosen() {
        // Detection starts off, and the sensitivity is ranged 0, 1 and set to "0".
        String devId = camera(new JSONObject().fluentPut("decibel_switch", false).fluentPut("decibel_sensitivity", "0"),
                "decibel_sensitivity", "0", "1");
        CameraSoundCheckActivity page = Robolectric.buildActivity(CameraSoundCheckActivity.class,
                CameraSoundCheckActivity.getGotoSoundCheckActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(1, rows(page).size()); // off: the switch alone
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("detection reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "decibel_switch")));
        String low = page.getString(R.string.ipc_settings_status_low);
        String high = page.getString(R.string.ipc_settings_status_high);
        // The levels are read from row 2 on, and the size guard keeps subList from throwing while
        // the list is still short. Low carries the check for the seeded "0".
        until("the levels show", () -> rows(page).size() > 2 && rows(page).subList(2, rows(page).size()).equals(List.of(low + "*", high)));
        // Row 3 is high, which should send "1".
        row(page, 3).performClick();
        until("the level reaches the camera", () -> "1".equals(cloudValue(devId, "decibel_sensitivity")));
    }

    @Test
    public void basicFunctionsPageOpensByItsRouteShowsTheValuesAndOpensTheFlipPage() {
        // Seeds a night vision value and the flip point, so the basic functions page shows exactly
        // those two rows.
        String devId = camera(new JSONObject().fluentPut("basic_nightvision", "2").fluentPut("basic_flip", false), null);
        CameraFunctionActivity page = Robolectric.buildActivity(CameraFunctionActivity.class,
                byRoute("camera_base_setting", devId, CameraFunctionActivity.class)).setup().get();
        assertEquals(List.of(page.getString(R.string.ipc_basic_night_vision), page.getString(R.string.ipc_basic_picture_flip)), rows(page));
        // Row 1 is the picture flip row. Its intent is read at once and carries the same camera
        // id.
        row(page, 1).performClick();
        Intent flip = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraReversalActivity.class.getName(), flip.getComponent().getClassName());
        assertEquals(devId, flip.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void legacyMotionPageShowsTheLevelsOnceDetectionIsOnAndSendsTheOneChosen() {
        // Detection starts off, and the sensitivity is ranged 0, 1, 2 and set to "1".
        String devId = camera(new JSONObject().fluentPut("motion_switch", false).fluentPut("motion_sensitivity", "1"),
                "motion_sensitivity", "0", "1", "2");
        com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity page = Robolectric.buildActivity(
                com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(1, rows(page).size()); // off: the switch alone
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("detection reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "motion_switch")));
        String mid = page.getString(R.string.ipc_settings_status_mid);
        // After switching on, the list has five rows with the middle level checked at row 3, so
        // the levels sit at rows 2 to 4.
        until("the levels show", () -> rows(page).size() == 5 && rows(page).get(3).equals(mid + "*"));
        // Row 4 is the last level, which should send "2".
        row(page, 4).performClick();
        until("the level reaches the camera", () -> "2".equals(cloudValue(devId, "motion_sensitivity")));
    }

    @Test
    public void pirPageOpensByItsRouteAndSendsItsSwitchAndSensitivity() {
        // Neither point is ranged; the switch starts off, and the sensitivity is 60.
        String devId = camera(new JSONObject().fluentPut("pir_switch", false).fluentPut("pir_sensitivity", 60), null);
        com.calverex.smart.ipc.panelmore.activity.CameraIPCPIRActivity page = Robolectric.buildActivity(
                com.calverex.smart.ipc.panelmore.activity.CameraIPCPIRActivity.class,
                byRoute("camera_pir_sensitivity", devId, com.calverex.smart.ipc.panelmore.activity.CameraIPCPIRActivity.class)).setup().get();
        assertEquals(List.of(page.getString(R.string.ipc_pir_switch), ""), rows(page)); // the switch, the slider
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("the switch reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "pir_switch")));
        // Lays the list out again after the switch so row 1's holder is current.
        rows(page);
        // Sends the same lone ACTION_UP at x = -5 that slideToStart uses. It goes straight to the
        // slider inside list row 1, because this slider lives in the list rather than in a row
        // with a fixed id.
        row(page, 1).findViewById(R.id.camera_seekBar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -5, 0, 0));
        // The slider at its left end should send 0 for pir_sensitivity.
        until("the sensitivity reaches the camera", () -> Integer.valueOf(0).equals(cloudValue(devId, "pir_sensitivity")));
    }

    @Test
    public void screenAndPlaybackSettingsOpenByTheirRoutesWithTheRowsTheCameraHas() {
        // Both pages are opened for one camera that carries the screen switch and the rewind time.
        String devId = camera(new JSONObject().fluentPut("screen_switch", true).fluentPut("record_rewind_time", 5), null);
        Activity screen = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity.class,
                byRoute("camera_screen_set", devId, com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity.class)).setup().get();
        assertEquals(List.of(screen.getString(R.string.ipc_setting_screen_switch)), rows(screen));
        Activity playback = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity.class,
                byRoute("ipc_recording_forward_rewind_config", devId, com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity.class)).setup().get();
        assertEquals(List.of(""), rows(playback)); // the seconds after an event: a slider
    }

    @Test
    public void legacyTalkModePageSendsTheModeChecked() {
        // Seeds "0" from 0, 1. The page shows no heading row, and hold to talk carries the check.
        String devId = camera("talk_mode", "0", "0", "1");
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.TalkModeActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.TalkModeActivity.getGotoTalkModeActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        String hold = page.getString(R.string.ipc_basic_hold_to_talk);
        String twoWay = page.getString(R.string.ipc_basic_two_way_talk);
        assertEquals(List.of(hold + "*", twoWay), rows(page));
        // Row 1 is two-way talk, which should send "1".
        row(page, 1).performClick();
        until("the mode reaches the camera", () -> "1".equals(cloudValue(devId, "talk_mode")));
        until("the page shows it", () -> List.of(hold, twoWay + "*").equals(rows(page)));
    }

    @Test
    public void onvifPasswordRowOpensThePasswordPageWhichSendsAWellFormedNewPassword() {
        // ONVIF is on, so the password row shows; the stored password starts empty.
        String devId = camera(new JSONObject().fluentPut("onvif_switch", true).fluentPut("onvif_change_pwd", ""), null);
        CameraOnVifActivity page = Robolectric.buildActivity(CameraOnVifActivity.class,
                byRoute("camera_onvif", devId, CameraOnVifActivity.class)).setup().get();
        assertEquals(List.of(page.getString(R.string.ipc_settings_onvif), page.getString(R.string.ipc_settings_onvif_change_pwd)), rows(page));
        row(page, 1).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        Activity pwdPage = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity.class, open).setup().get();
        android.widget.EditText current = pwdPage.findViewById(R.id.input_current_pass_layout).findViewById(R.id.edt_password);
        android.widget.EditText fresh = pwdPage.findViewById(R.id.input_new_pass_layout).findViewById(R.id.edt_password);
        current.setText("admin");
        // The first new password, "short", is refused. A dialog shows, and the stored value stays
        // empty, as the next two checks show.
        fresh.setText("short");
        pwdPage.findViewById(R.id.tv_change_pass).performClick();
        until("the refusal is told", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(cloudValue(devId, "onvif_change_pwd").toString().isEmpty());
        // The second password is accepted and sent.
        fresh.setText("Secret2024");
        // Moves Robolectric's system clock on one second before the second tap.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        pwdPage.findViewById(R.id.tv_change_pass).performClick();
        // Checks only that the sent value contains the new password, not its whole form.
        until("the password reaches the camera", () -> String.valueOf(cloudValue(devId, "onvif_change_pwd")).contains("Secret2024"));
        until("the page closes with its result", pwdPage::isFinishing);
        // The page closes with RESULT_OK once the change is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(pwdPage).getResultCode());
    }

    @Test
    public void batteryPageShowsTheLevelAndSendsTheLowBatteryAlarmLevelPicked() {
        // Seeds the level 80, power mode "1" and a low-battery alarm level of 20, none of them
        // ranged.
        String devId = camera(new JSONObject().fluentPut("wireless_electricity", 80).fluentPut("wireless_powermode", "1")
                .fluentPut("wireless_lowpower", 20), null);
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.CameraElectricActivity.class,
                byRoute("camera_electric", devId, com.calverex.smart.ipc.panelmore.activity.CameraElectricActivity.class)).setup().get();
        // With a power mode point, the list shows three rows: the level, the power source and the
        // low-battery alarm.
        assertEquals(List.of(page.getString(R.string.ipc_electric_quantity), page.getString(R.string.ipc_electric_power_source),
                page.getString(R.string.ipc_electric_low_power_tip)), rows(page));
        // The level appears with a percent sign in the row's tip.
        assertEquals("80%", ((TextView) row(page, 0).findViewById(R.id.item_list_tip)).getText().toString());
        row(page, 2).performClick();
        // Runs pending main-thread work so the dialog fragment is added before it is looked up by
        // its tag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog");
        android.widget.NumberPicker picker = dialog.getDialog().findViewById(R.id.np_electric_low_power);
        assertEquals(20, picker.getValue());
        // Invokes the picker's value change listener directly, moving from 20 to 30, since setting
        // the picker's value from code does not call that listener.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 20, 30);
        dialog.getDialog().findViewById(R.id.btn_confirm_low_power_tip).performClick();
        until("the level reaches the camera", () -> Integer.valueOf(30).equals(cloudValue(devId, "wireless_lowpower")));
        // The dialog fragment is removed once its confirm button has been pressed.
        until("the picker closes", () -> page.getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog") == null);
    }

    @Test
    public void legacyBatteryPageSendsTheLowBatteryAlarmLevelPicked() {
        // Without a power mode point, the legacy page lists two rows, the level and the
        // low-battery alarm.
        String devId = camera(new JSONObject().fluentPut("wireless_electricity", 80).fluentPut("wireless_lowpower", 20), null);
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.CameraElectricActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.CameraElectricActivity.getCameraElectricActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(List.of(page.getString(R.string.ipc_electric_quantity), page.getString(R.string.ipc_electric_low_power_tip)), rows(page));
        row(page, 1).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog");
        android.widget.NumberPicker picker = dialog.getDialog().findViewById(R.id.np_electric_low_power);
        // Moves the picker from 20 to 15 through its listener, as in the newer battery page test.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 20, 15);
        dialog.getDialog().findViewById(R.id.btn_confirm_low_power_tip).performClick();
        until("the level reaches the camera", () -> Integer.valueOf(15).equals(cloudValue(devId, "wireless_lowpower")));
    }

    @Test
    public void chimeSettingsOpenByTheirRouteAndSendTheMechanicalChimesRunTimePicked() {
        // The chime type is ranged 0, 1, 2, and the run time starts at 10.
        String devId = camera(new JSONObject().fluentPut("doorbell_chime", "0").fluentPut("chime_run_time", 10), "doorbell_chime", "0", "1", "2");
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity.class,
                byRoute("camera_bell_settings", devId, com.calverex.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity.class)).setup().get();
        // The run time row formats its seconds into the string resource, giving "10s" here.
        assertEquals(List.of(page.getString(R.string.ipc_settings_chime_type), String.format(page.getString(R.string.ipc_chime_run_time), "10s")), rows(page));
        // Row 1 opens the run time picker, a dialog fragment tagged "chimeRuntimeDialog".
        row(page, 1).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("chimeRuntimeDialog");
        android.widget.NumberPicker picker = dialog.getDialog().findViewById(R.id.np_chime_runtime);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 10, 20);
        dialog.getDialog().findViewById(R.id.btn_confirm_chime_runtime).performClick();
        until("the run time reaches the camera", () -> Integer.valueOf(20).equals(cloudValue(devId, "chime_run_time")));
        // The row's text follows the new run time, "20s".
        until("the row shows it", () -> rows(page).get(1).equals(String.format(page.getString(R.string.ipc_chime_run_time), "20s")));
        // Row 0 opens the chime type page; the intent is only checked.
        row(page, 0).performClick();
        assertEquals(com.calverex.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ringPageOffersPairingWhileNoRingIsPairedAndClosesOncePaired() {
        // No ring is present or paired, so the pairing button shows.
        String devId = camera(new JSONObject().fluentPut("doorbell_ring_exist", false).fluentPut("doorbell_ring_match", false), null);
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity.class,
                com.calverex.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity.gotoCameraDoorBellRingActivity(devId, RuntimeEnvironment.getApplication())).setup().get();
        View pair = page.findViewById(R.id.btn_do_match_ring);
        assertEquals(View.VISIBLE, pair.getVisibility());
        pair.performClick();
        // Pressing it stores true for doorbell_ring_match.
        until("the pairing reaches the doorbell", () -> Boolean.TRUE.equals(cloudValue(devId, "doorbell_ring_match")));
        // The page finishes after pairing, which the test polls for.
        until("the page closes", page::isFinishing);
    }

    @Test
    public void legacySdCardPageShowsTheSpaceAndFormatsTheCardOnceConfirmed() {
        // Seeds a card status of 1, a storage string and a format flag that starts false.
        String devId = camera(new JSONObject().fluentPut("sd_status", 1).fluentPut("sd_storge", "31457280|10485760|20971520")
                .fluentPut("sd_format", false), null);
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.StorageCardActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.StorageCardActivity.getStorageCardActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_common_list).getVisibility());
        // The list shows total, used and remaining capacity, then an untitled format row at
        // position 3.
        assertEquals(List.of(page.getString(R.string.ipc_sdcard_capacity_total), page.getString(R.string.ipc_sdcard_capacity_used),
                page.getString(R.string.ipc_sdcard_capacity_residue), ""), rows(page));
        row(page, 3).performClick();
        // Tapping the format row opens a confirmation dialog. button1 is the dialog's positive
        // button, and pressing it should store true for sd_format.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(android.R.id.button1).performClick();
        until("the format reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "sd_format")));

        // A second camera with card status 5 opens the same page, which should report that there
        // is no card.
        String none = camera("sd_status", 5);
        Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.StorageCardActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.StorageCardActivity.getStorageCardActivityIntent(none, RuntimeEnvironment.getApplication())).setup();
        // The first page's format progress may still open its own dialog meanwhile: look among those shown.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(android.R.id.message))
                .anyMatch(m -> m != null && page.getString(R.string.pps_no_sdcard).contentEquals(m.getText())));
    }

    @Test
    public void legacyChimePageSendsTheChimeChosenOnLeaving() {
        // The chime type is ranged 0, 1, 2 and set to "0", and the run time is 3.
        String devId = camera(new JSONObject().fluentPut("doorbell_chime", "0").fluentPut("chime_run_time", 3), "doorbell_chime", "0", "1", "2");
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.SettingBellChimeActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.SettingBellChimeActivity.gotoSettingBellChimeActivity(devId, RuntimeEnvironment.getApplication())).setup().get();
        // The mechanical box is checked for "0", and its run time row shows.
        assertTrue(((android.widget.CheckBox) page.findViewById(R.id.cb_mechanical)).isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_chime_run_time).getVisibility());
        page.findViewById(R.id.lv_digital).performClick();
        // Choosing digital hides the run time row at once.
        assertEquals(View.GONE, page.findViewById(R.id.rl_chime_run_time).getVisibility());
        // Nothing is sent on the tap itself. Leaving the page with back is what sends "1" and
        // closes it.
        page.onBackPressed();
        until("the chime reaches the camera", () -> "1".equals(cloudValue(devId, "doorbell_chime")));
        until("the page closes", page::isFinishing);
    }

    @Test
    public void alarmTimePageSavesThePeriodChosen() {
        // The timer switch starts off, with a stored period.
        String devId = camera(new JSONObject().fluentPut("motion_timer_switch", false).fluentPut("motion_timer_setting", "08:00|20:00"), null);
        com.calverex.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity page = Robolectric.buildActivity(
                com.calverex.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity.class,
                com.calverex.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity.gotoCameraLocalAlarmOpenTimeActivity(devId, RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.motion_timepicker).getVisibility()); // all day
        // Tapping the period selector shows the time picker.
        page.findViewById(R.id.rv_motion_model_opentime_select).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.motion_timepicker).getVisibility());
        // Saving through the toolbar menu action turns the timer switch on and closes the page.
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_camera_alarm_save, 0);
        until("the period reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "motion_timer_switch")));
        until("the page closes", page::isFinishing);
        // The stored period is unchanged after saving.
        assertEquals("08:00|20:00", cloudValue(devId, "motion_timer_setting"));
    }

    @Test
    public void crossLineFramePageShowsItsRowsOnceShownAndItsWidthRowOpensTheWidthsKeptOnThePhone() {
        // The width starts as "thin". Neither point is ranged.
        String devId = camera(new JSONObject().fluentPut("ipc_crossline_width", "thin").fluentPut("ipc_crossline_fps", "not"), null);
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsCrossLineSetActivity.class,
                com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsCrossLineSetActivity.Companion.getCameraCrossLineSetActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        String shown = page.getString(R.string.ipc_smart_crossline_frame_shown);
        // Only the frame switch row shows until the frame is switched on.
        assertEquals(List.of(shown), rows(page));
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        // This polls the rows only; the test does not wait for the switch value in the store.
        until("the frame rows show", () -> rows(page).equals(List.of(shown, page.getString(R.string.ipc_smart_crossline_frame_width),
                page.getString(R.string.ipc_smart_crossline_frame_fps))));
        row(page, 1).performClick();
        until("the width page is asked for", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent widths = shadowOf(page).getNextStartedActivity();
        // The width row opens the cache enum page, the same page as in the cache enum test above.
        assertEquals(CameraSettingCacheEnumActivity.class.getName(), widths.getComponent().getClassName());
        // The widths page checks thin for the seeded "thin".
        assertEquals(List.of(page.getString(R.string.ipc_smart_frame_thin) + "*", page.getString(R.string.ipc_smart_frame_wide)),
                rows(Robolectric.buildActivity(CameraSettingCacheEnumActivity.class, widths).setup().get()));
    }

    @Test
    public void legacyRingPageSetsThePairedRingsTuneAndOffersPairingWithoutOne() {
        // A ring exists here; the tune is ranged 1, 2, and the volume is 40.
        String devId = camera(new JSONObject().fluentPut("doorbell_ring_exist", true).fluentPut("chime_ring_tune", "1")
                .fluentPut("chime_ring_volume", 40), "chime_ring_tune", "1", "2");
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(devId, RuntimeEnvironment.getApplication())).setup().get();
        // This page keeps its rows in rv_ring, which rows() does not read, so it is laid out here
        // by hand the same way.
        RecyclerView list = page.findViewById(R.id.rv_ring);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        assertEquals(4, list.getAdapter().getItemCount()); // the heading, two tunes, the volume
        // Position 2 is the second tune, which should send "2".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        until("the tune reaches the doorbell", () -> "2".equals(cloudValue(devId, "chime_ring_tune")));

        // A second camera has no ring, so its page hides the tune list and offers pairing instead.
        String none = camera("doorbell_ring_exist", false);
        Activity empty = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity.class,
                com.calverex.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(none, RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.rv_ring).getVisibility());
        empty.findViewById(R.id.btn_do_match_ring).performClick();
        // Pairing from the empty page stores true for doorbell_ring_match on the second camera.
        until("the pairing reaches the doorbell", () -> Boolean.TRUE.equals(cloudValue(none, "doorbell_ring_match")));
    }

    @Test
    public void legacySettingsHomeOpensItsPagesAndSendsThePirLevelPicked() {
        // Motion is off, and the PIR level is ranged 0 to 3 and set to "1".
        String devId = camera(new JSONObject().fluentPut("motion_switch", false).fluentPut("pir_switch", "1"), "pir_switch", "0", "1", "2", "3");
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper starts the legacy settings page from a plain host activity; that host's
        // shadow then hands over the intent.
        com.calverex.smart.camera.base.utils.UrlRouterUtils.gotoOldCameraPanelMoreActivity(panel, devId, 2);
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.CameraSettingActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        // Two rows show, motion settings and PIR; tapping row 0 starts the legacy motion page.
        assertEquals(List.of(page.getString(R.string.ipc_motion_settings), page.getString(R.string.ipc_pir_set)), rows(page));
        row(page, 0).performClick();
        assertEquals(com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        row(page, 1).performClick();
        // Runs pending main-thread work so the "pir_dialog" fragment is added before the lookup.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("pir_dialog");
        android.widget.NumberPicker picker = dialog.getDialog().findViewById(R.id.np_pir);
        // The picker opens on 1 for the stored "1".
        assertEquals(1, picker.getValue());
        // Moves the picker from 1 to 3 through its listener.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 3);
        dialog.getDialog().findViewById(R.id.btn_cancel_pir).performClick();
        // The test waits for "3" to be stored after the btn_cancel_pir press.
        until("the PIR level reaches the camera", () -> "3".equals(cloudValue(devId, "pir_switch")));
    }

    @Test
    public void legacySoundDetectionPageSwitchesDetectionAndSendsTheLevelPicked() {
        // Detection starts off, and the sensitivity is ranged 0, 1 and set to "0".
        String devId = camera(new JSONObject().fluentPut("decibel_switch", false).fluentPut("decibel_sensitivity", "0"),
                "decibel_sensitivity", "0", "1");
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        com.calverex.smart.camera.base.utils.UrlRouterUtils.gotoOldCameraPanelMoreActivity(panel, devId, 2);
        Activity home = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.CameraSettingActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        // With only sound detection points, the legacy settings page lists a single row.
        assertEquals(List.of(home.getString(R.string.ipc_sound_detect_settings)), rows(home));
        row(home, 0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(com.calverex.smart.ipc.old.panelmore.activity.SoundCheckActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.calverex.smart.ipc.old.panelmore.activity.SoundCheckActivity.class, open).setup().get();
        assertEquals(1, rows(page).size()); // off: the switch alone
        ((SwitchButton) row(page, 0).findViewById(R.id.sb_switch)).setChecked(true);
        until("detection reaches the camera", () -> Boolean.TRUE.equals(cloudValue(devId, "decibel_switch")));
        // After switching on, the list grows to four rows, and row 3 is the last level, which
        // should send "1".
        until("the levels show", () -> rows(page).size() == 4);
        row(page, 3).performClick();
        until("the level reaches the camera", () -> "1".equals(cloudValue(devId, "decibel_sensitivity")));
    }
}
