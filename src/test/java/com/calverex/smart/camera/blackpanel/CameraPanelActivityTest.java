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

    @After
    public void cleanUp() {
        CloudServer.store().remove("home", "name", "Live panel home");
    }

    @Test
    public void theRouteOpensTheLivePageAndItsZoomReachesTheCamera() {
        String devId = "live-" + System.nanoTime();
        CloudServer.startOnce();
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch").fluentPut("category", "sp")
                .fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("ptz_control", "0")
                        .fluentPut("zoom_control", "0").fluentPut("wifi_signal", 80).fluentPut("basic_private", false));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Live panel home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "camera_panel_2", extras)));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), open.getComponent().getClassName());
        CameraPanelActivity page = Robolectric.buildActivity(CameraPanelActivity.class, open).setup().get();

        awaitText(page, "Porch");
        awaitText(page, "80%");
        until("the controls are enabled once the preview plays", () -> page.findViewById(R.id.camera_iv_snapshot).isEnabled());

        View enlarge = page.findViewById(R.id.cloud_platform_control_enlarge);
        long now = SystemClock.uptimeMillis();
        enlarge.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        until("the zoom reaches the camera", () -> "1".equals(
                String.valueOf(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("zoom_control"))));
        page.finish();
    }
}
