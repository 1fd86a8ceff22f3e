/*
 * Opens PanelMoreApp's area editors through UrlRouter and checks which editor each camera data
 * point selects. The tests also check adding, deleting and dragging areas and the points saved
 * back. `route` builds whatever activity class the started Intent names. `camera` and `cloudValue`
 * from CameraSettingPagesTest seed a camera with a data point and read back what the page sent.
 * `tabs` reads the visible area tabs, and `drag` feeds a three-event gesture to the editor. Points
 * are on a 0 to 100 scale of the picture, and each area is one PolygonView child of the editor.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.cloudValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiCrossLineActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;
import com.calverex.smart.ipc.panelmore.view.PolygonView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The area editors over a camera's picture, opened by PanelMoreApp's routes: privacy zones, detection areas, cross-line areas. */
@RunWith(RobolectricTestRunner.class)
public class AreaEditorTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The target class is resolved by name, so one helper serves every editor. A missing class
     * fails the test as an AssertionError.
     */
    private static Activity route(String route, String devId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, route, extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads up to four tab views, keeping only the visible ones and appending "*" to the selected
     * tab. For example, two zones with the second selected give ["<zone>1", "<zone>2*"].
     */
    private static List<String> tabs(Activity page) {
        List<String> tabs = new ArrayList<>();
        for (int id : new int[]{R.id.et_area_1, R.id.et_area_2, R.id.et_area_3, R.id.et_area_4}) {
            TextView tab = page.findViewById(id);
            if (tab.getVisibility() == View.VISIBLE) tabs.add(tab.getText() + (tab.isSelected() ? "*" : ""));
        }
        return tabs;
    }

    /**
     * A single move jumps straight from the start point to the target, 10 ms after the down event,
     * and the up event follows 10 ms later.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void privacyZonesAreShownAddedMovedAndSaved() {
        // One zone with corners 0,0 to 50,50, the top left quarter of the picture.
        String devId = camera("ipc_privacy_area", "[{\"ispoly\":0,\"points\":[0,0,50,0,50,50,0,50]}]");
        Activity page = route("privateAreaSetting", devId);
        assertTrue(page instanceof CameraPrivacyZoneSettingActivity);
        String zone = page.getString(R.string.ipc_multiple_privacy_zone);
        until("the camera's zone is shown", () -> List.of(zone + "1*").equals(tabs(page)));
        MultiScreenNapShotView editor = page.findViewById(R.id.view_multi_screen_nap_shot);
        assertEquals(1, editor.getChildCount());

        // Adding a zone appends a second tab and selects it, and the editor gains a second
        // polygon.
        page.findViewById(R.id.iv_area_add).performClick();
        assertEquals(List.of(zone + "1", zone + "2*"), tabs(page));
        assertEquals(2, editor.getChildCount());
        // Tapping tab 1 reselects the first zone, so the drag below moves that zone.
        page.findViewById(R.id.et_area_1).performClick();
        assertEquals(List.of(zone + "1*", zone + "2"), tabs(page));

        // the first zone (the picture's top left quarter) is moved by a finger inside it, right to its edge
        shadowOf(Looper.getMainLooper()).idle(); // the areas laid out
        // The test takes the editor's last child to be the first, now selected, zone.
        PolygonView first = (PolygonView) editor.getChildAt(editor.getChildCount() - 1);
        // r is the view x of the zone's first corner, the one at 0,0.
        float r = first.getItem().getPointArray().get(0).x;
        drag(editor, editor.getWidth() / 4f, editor.getHeight() / 4f, editor.getWidth() * 3f, editor.getHeight() / 4f);
        // The drag asks for three times the editor's width, yet the top-right corner stops at the
        // width minus r, within 1 px. So the zone is held at the right edge.
        assertEquals(editor.getWidth() - r, first.getItem().getPointArray().get(1).x, 1f);

        page.findViewById(R.id.dtv_napshot_save).performClick();
        // Saving asks for confirmation, and button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The wait ends once the sent value contains "40,30", which comes from the added zone's
        // points.
        until("the zones reach the camera", () -> String.valueOf(cloudValue(devId, "ipc_privacy_area")).contains("40,30"));
        JSONArray sent = JSON.parseArray(String.valueOf(cloudValue(devId, "ipc_privacy_area")));
        assertEquals(2, sent.size());
        // The first zone is now 50 to 100 wide, moved right by half the picture.
        assertEquals(List.of(50, 0, 100, 0, 100, 50, 50, 50), sent.getJSONObject(0).getJSONArray("points").toJavaList(Integer.class));
        until("the page closes", page::isFinishing);
    }

    @Test
    public void theLastZoneStaysAndAFourthIsTheMost() {
        // Even with an empty list from the camera, one default zone is shown, and with a single
        // zone the delete button is hidden.
        String devId = camera("ipc_privacy_area", "[]");
        CameraPrivacyZoneSettingActivity page = Robolectric.buildActivity(CameraPrivacyZoneSettingActivity.class,
                CameraPrivacyZoneSettingActivity.Companion.getCameraPrivacyZoneSettingActivityIntent(devId, RuntimeEnvironment.getApplication()))
                .setup().get();
        until("a default zone is shown", () -> tabs(page).size() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.dtv_napshot_delete).getVisibility());
        // Five adds give only four tabs, and the add button is disabled at four.
        for (int i = 0; i < 5; i++) page.findViewById(R.id.iv_area_add).performClick();
        assertEquals(4, tabs(page).size());
        assertTrue(!page.findViewById(R.id.iv_area_add).isEnabled());
        // Deleting the selected second zone leaves three tabs numbered 1 to 3, with the third
        // selected.
        page.findViewById(R.id.et_area_2).performClick();
        page.findViewById(R.id.dtv_napshot_delete).performClick();
        String zone = page.getString(R.string.ipc_multiple_privacy_zone);
        assertEquals(List.of(zone + "1", zone + "2", zone + "3*"), tabs(page));
    }

    @Test
    public void detectionAreasOpenByTheCamerasPointsAndAreSaved() {
        // This camera is built from a data point object: the detection area switch plus one area
        // in multi_motion_area.
        String devId = camera(new JSONObject().fluentPut("ipc_detection_area", true)
                .fluentPut("multi_motion_area", JSON.parseArray("[{\"points\":[10,10,30,10,30,30,10,30]}]")), null);
        Activity page = route("MotionAreaSetting", devId);
        assertTrue(page instanceof CameraMultiScreenNapShotActivity);
        String area = page.getString(R.string.ipc_detection_area);
        until("the camera's area is shown", () -> List.of(area + "1*").equals(tabs(page)));
        page.findViewById(R.id.iv_area_add).performClick();
        assertEquals(List.of(area + "1", area + "2*"), tabs(page));
        page.findViewById(R.id.dtv_napshot_save).performClick();
        // No confirmation dialog is clicked here. The save alone sends both areas, with the
        // camera's area first and unchanged.
        until("the areas reach the camera", () -> JSON.parseArray(String.valueOf(cloudValue(devId, "multi_motion_area"))).size() == 2);
        assertEquals(List.of(10, 10, 30, 10, 30, 30, 10, 30),
                JSON.parseArray(String.valueOf(cloudValue(devId, "multi_motion_area"))).getJSONObject(0).getJSONArray("points").toJavaList(Integer.class));
        until("the page closes", page::isFinishing);

        // A camera with the single motion_area point opens the single-area editor instead.
        assertTrue(route("MotionAreaSetting", camera("motion_area", "")) instanceof CameraScreenNapShotActivity);
    }

    @Test
    public void crossLineAreasOpenByTheCamerasPoints() {
        // The out_bounds_mro_set point opens the multi cross-line editor, while out_off_bounds_set
        // opens the out-of-bounds editor.
        assertTrue(route("detectionPolygonAreaSetting", camera("out_bounds_mro_set", new JSONArray())) instanceof CameraMultiCrossLineActivity);

        String devId = camera("out_off_bounds_set", new JSONArray());
        Activity page = route("detectionPolygonAreaSetting", devId);
        assertTrue(page instanceof CameraOutOffBoundsSetActivity);
        MultiScreenNapShotView editor = page.findViewById(R.id.view_multi_screen_nap_shot);
        until("the default area is shown", () -> editor.getChildCount() == 1);
        page.findViewById(R.id.dtv_napshot_save).performClick();
        // Saving without changes sends the default area as eight points, with no dialog to
        // confirm.
        until("the area reaches the camera", () -> String.valueOf(cloudValue(devId, "out_off_bounds_set")).contains("[40,30,50,30,60,30,60,50,60,70,50,70,40,70,40,50]"));
        until("the page closes", page::isFinishing);
    }
}
