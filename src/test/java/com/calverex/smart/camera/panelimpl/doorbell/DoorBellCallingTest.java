/*
 * Checks DoorBellCallingViewModel for a ringing doorbell. It covers the picture derived from the
 * doorbell_pic datapoint and the feedback written to the device on answer or refusal. doorbell()
 * seeds a home and a matching device record, so sent() can read the ipc_doorbell_fb value that
 * reached the store.
 */
package com.calverex.smart.camera.panelimpl.doorbell;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.panelimpl.doorbell.image.DoorBellCallingViewModel;
import com.calverex.smart.camera.panelimpl.doorbell.image.PictureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** The doorbell call page's logic (DoorBellCallingViewModel, as the IPC's call page uses it): the call's picture and the answer sent to the camera. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellCallingTest {
    /**
     * A static counter that gives each doorbell made in a run its own id: calling1, calling2, and
     * so on.
     */
    private static int bells;

    private static String doorbell(String picture) {
        CloudServer.startOnce();
        String devId = "calling" + (++bells);
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Gate bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject().fluentPut("doorbell_pic", picture));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Bell home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        // A copy goes into the device collection so sent() can read the answer written back.
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    private static Object sent(String devId) {
        return CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("ipc_doorbell_fb");
    }

    @Test
    public void aCallShowsTheDoorbellsPictureAndItsAnswerOrRefusalReachesTheCamera() {
        // The query carries urlKey and a percent-encoded encryptUrl.
        String devId = doorbell("http://127.0.0.1/pic?urlKey=k1&encryptUrl=http%3A%2F%2F127.0.0.1%2Fbell.jpg");
        DoorBellCallingViewModel call = new DoorBellCallingViewModel(devId, "doorbell");
        call.initData();
        ShadowLooper.idleMainLooper();
        assertEquals(devId, call.getDeviceBean().getValue().getDevId());
        // The decoded encryptUrl value becomes the picture address, and urlKey becomes the key.
        assertEquals(new PictureData("http://127.0.0.1/bell.jpg", "k1"), call.getPictureUrl().getValue());

        // Both answers write the same datapoint, so the second wait ends only once "refused" has
        // been replaced by "answered".
        call.refuse();
        until("the refusal reaches the camera", () -> "refused".equals(sent(devId)));
        call.answer();
        until("the answer reaches the camera", () -> "answered".equals(sent(devId)));

        // a plain picture address is the picture itself, with no key
        DoorBellCallingViewModel plain = new DoorBellCallingViewModel(doorbell("http://127.0.0.1/plain.jpg"), "doorbell");
        plain.initData();
        ShadowLooper.idleMainLooper();
        // An address with neither parameter is kept whole, with an empty key.
        assertEquals(new PictureData("http://127.0.0.1/plain.jpg", ""), plain.getPictureUrl().getValue());
        // initFailed stays unset when the picture is parsed.
        assertTrue(plain.getInitFailed().getValue() == null);
    }
}
