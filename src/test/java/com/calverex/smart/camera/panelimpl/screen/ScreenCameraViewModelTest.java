/*
 * Opens ScreenCameraPanelActivity for a call to a device whose schema declares ptz_control, then
 * presses its pad. A touch-down left of the pad's centre must make the cloud's ptz_control equal
 * "6", and the release must set ptz_stop to true. The device is stored both inside the home's
 * device list and as a separate "device" row; cloudDps reads that row, so the test sees the data
 * points the cloud received.
 */
package com.calverex.smart.camera.panelimpl.screen;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallType;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.screen.ScreenCameraPanelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.cloud.CloudServer;

/** The screen camera call's PTZ: the call page's pad moves the camera's head through its view model, as data points. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCameraViewModelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The nanoTime suffix keeps this device's id, and its session id, apart from other runs.
     */
    private final String screen = "ptz-" + System.nanoTime();

    /**
     * Reads the dps object of the stored device row; the row must be added before the first call.
     */
    private static JSONObject cloudDps(String devId) {
        return CloudServer.store().find("device", "devId", devId).getJSONObject("dps");
    }

    /**
     * Builds an event at x with y 0 and meta state 0, its down time and event time both now.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 0, 0);
    }

    @Test
    public void thePadsMovesAndItsReleaseReachTheCamera() {
        CloudServer.startOnce();
        // The product's schema declares a single dp, id 119, with code ptz_control and enum type.
        JSONObject schemas = new JSONObject()
                .fluentPut("119", new JSONObject().fluentPut("id", "119").fluentPut("code", "ptz_control").fluentPut("property", "{\"type\":\"enum\"}"));
        JSONObject device = new JSONObject().fluentPut("devId", screen).fluentPut("name", "Gate screen").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject())
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "PTZ home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        // The device is also stored as its own device row, the one cloudDps looks up by devId.
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));

        Map<String, Object> extra = new HashMap<>();
        extra.put("category", "sp_dpsxj");
        extra.put("bizType", "screen_ipc");
        // The intent carries the device id as extra_camera_uuid and a one-to-one ThingCall with
        // session "ptz-" plus the id, a timeout one minute away and the same sp_dpsxj and
        // screen_ipc extra as the call tests.
        Intent call = new Intent(RuntimeEnvironment.getApplication(), ScreenCameraPanelActivity.class).putExtra("extra_camera_uuid", screen)
                .putExtra("thing_call", new ThingCall("", ThingCallType.oneToOne, "", screen, "ptz-" + screen, System.currentTimeMillis() + 60_000, extra));
        ScreenCameraPanelActivity page = Robolectric.buildActivity(ScreenCameraPanelActivity.class, call).setup().get();
        View pad = page.findViewById(R.id.camera_full_ptz);

        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, pad.getWidth() / 2f - 10)); // left of the pad's middle
        // The wait ends only when the cloud's ptz_control is the string "6".
        until("the move", () -> "6".equals(cloudDps(screen).getString("ptz_control")));
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, pad.getWidth() / 2f - 10));
        // Releasing the pad must leave ptz_stop true in the cloud.
        until("the stop", () -> cloudDps(screen).getBooleanValue("ptz_stop"));
        // Moving the head does not close the call page.
        assertFalse(page.isFinishing());
    }
}
