package com.calverex.smart.camera.panelimpl.screen;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The screen camera call's PTZ and zoom: the joystick's moves and zoom steps reach the camera as its data points. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCameraViewModelTest {
    private final String screen = "ptz-" + System.nanoTime();

    private static JSONObject cloudDps(String devId) {
        return CloudServer.store().find("device", "devId", devId).getJSONObject("dps");
    }

    @Test
    public void joystickMovesAndZoomStepsReachTheCamera() {
        CloudServer.startOnce();
        JSONObject schemas = new JSONObject()
                .fluentPut("119", new JSONObject().fluentPut("id", "119").fluentPut("code", "ptz_control").fluentPut("property", "{\"type\":\"enum\"}"))
                .fluentPut("163", new JSONObject().fluentPut("id", "163").fluentPut("code", "zoom_control").fluentPut("property", "{\"type\":\"enum\"}"));
        JSONObject device = new JSONObject().fluentPut("devId", screen).fluentPut("name", "Gate screen").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject())
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "PTZ home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));

        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ScreenCameraViewModel model = new ScreenCameraViewModel(screen, page.getLifecycle());
        assertTrue(model.isSupportZoom());

        model.setPointDirection(PTZDirection.LEFT);
        until("the move", () -> "6".equals(cloudDps(screen).getString("ptz_control")));
        model.startZoom(CameraFocus.ENLARGE);
        until("the zoom step", () -> "1".equals(cloudDps(screen).getString("zoom_control")));
        model.stopPTZ();
        until("the stop", () -> cloudDps(screen).getBooleanValue("ptz_stop"));
        assertFalse(model.isHangUp());
    }
}
