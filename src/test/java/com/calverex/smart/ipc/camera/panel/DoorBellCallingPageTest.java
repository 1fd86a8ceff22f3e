/*
 * Checks the doorbell flow end to end. The UI service names the page for a doorbell, the calling
 * page is built with the device's id, the answer is written to the stored device, and a panel is
 * started afterwards. The device is placed in the home's deviceList and also stored as its own
 * device record, because the answer check reads that record's dps. Each later step is polled with
 * until while idling the main looper, because the name, the dp and the page closing all arrive
 * from posted work.
 */
package com.calverex.smart.ipc.camera.panel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** A doorbell's ring: the panel UI service names the calling page, which shows the doorbell; answering reaches it and opens its preview. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellCallingPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aDoorbellRingOpensTheCallingPageWhoseAnswerReachesTheDoorbell() {
        CloudServer.startOnce();
        String devId = "ring" + System.nanoTime();
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Porch bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject());
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Bell home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));

        AbsCameraPanelUiService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraPanelUiService.class.getName());
        // For the type doorbell and this device id, the service must return
        // DoorBellCallingActivity.
        Class<?> page = service.getDoorbellActivityClass("doorbell", devId);
        assertEquals(DoorBellCallingActivity.class, page);

        // The calling page is built straight from this intent rather than through a route,
        // carrying the devId and camera type extras.
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("devId", devId)
                .putExtra("extra_camera_type", "doorbell");
        DoorBellCallingActivity calling = Robolectric.buildActivity(DoorBellCallingActivity.class, ring).setup().get();
        TextView title = calling.findViewById(R.id.tv_doorbell_title);
        until("the doorbell shown", () -> {
            ShadowLooper.idleMainLooper();
            return "Porch bell".equals(title.getText().toString());
        });

        // The active speaker button is what answers the call here.
        calling.findViewById(R.id.img_speaker_active).performClick();
        // The stored record's ipc_doorbell_fb dp turning to answered shows the answer reached the
        // doorbell.
        until("the answer reaches the doorbell", () -> "answered".equals(
                CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("ipc_doorbell_fb")));
        until("the call page closes", () -> {
            ShadowLooper.idleMainLooper();
            return calling.isFinishing();
        });
        assertTrue(calling.isFinishing());
        // the answered call opens the doorbell's panel on its preview
        Intent[] panel = new Intent[1];
        until("the panel", () -> {
            ShadowLooper.idleMainLooper();
            // The intent is taken on each poll, and polling stops at the first one found.
            panel[0] = shadowOf(calling).getNextStartedActivity();
            return panel[0] != null;
        });
        // The panel is started with the flutter path /panel and the type preview for this device.
        assertEquals("/panel", panel[0].getStringExtra("flutter_path"));
        assertEquals(devId, panel[0].getStringExtra("devId"));
        assertEquals("preview", panel[0].getStringExtra("type"));
    }
}
