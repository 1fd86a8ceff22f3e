package com.calverex.smart.camera.base;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.data.DevicePlayBack;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The camera's device rules: stations and NVR channels, the doorbell's ring-out time, the SD-card playback abilities a device keeps. */
@RunWith(RobolectricTestRunner.class)
public class CameraDeviceInfoTest {
    /**
     * JUnit makes one instance per test, so this field gives each test fresh device ids and
     * preference keys.
     */
    private final String id = "dev-" + System.nanoTime();

    /**
     * Builds an online device record; a null parent leaves it a top-level device.
     */
    private static JSONObject device(String devId, String category, String parent) {
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("category", category)
                .fluentPut("parentDevId", parent).fluentPut("isOnline", true);
    }

    private void loadHome() {
        CloudServer.startOnce();
        // Both doorbells get a schema mapping data point 154 to call_miss_timeout, but only the
        // first sets that point (to 40), so the second shows the 25000 ms result for a point with
        // no value.
        JSONObject schema = new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap",
                new JSONObject().fluentPut("154", new JSONObject().fluentPut("id", "154").fluentPut("code", "call_miss_timeout"))));
        JSONArray devices = new JSONArray()
                .fluentAdd(device(id + "st", "sp_wnykq", null))
                .fluentAdd(device(id + "cam", "sp", id + "st"))
                .fluentAdd(device(id + "nvr", "dvr", null))
                .fluentAdd(device(id + "ch", "sp", id + "nvr"))
                .fluentAdd(device(id + "bell", "sp", null).fluentPut("productBean", schema)
                        .fluentPut("dps", new JSONObject().fluentPut("154", 40)))
                .fluentAdd(device(id + "bell2", "sp", null).fluentPut("productBean", schema));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
    }

    @Test
    public void stationsNvrChannelsAndRingOutTimes() {
        loadHome();
        List<String> subs = new ArrayList<>();
        // The list arrives through the callback, so the test waits for it below rather than
        // reading subs at once; the callback must return a value, hence the null.
        DeviceInfoUtils.getSubDevList(id + "st", list -> {
            for (DeviceBean d : list) subs.add(d.getDevId());
            return null;
        }, null);
        until("the station's cameras", () -> !subs.isEmpty());
        // Only the camera whose parent is the station is listed, not the NVR's channel.
        assertEquals("[" + id + "cam]", subs.toString());

        assertTrue(DeviceInfoUtils.isSubDevice(id + "cam"));
        assertFalse(DeviceInfoUtils.isSubDevice(id + "st"));
        assertTrue(DeviceInfoUtils.isNvrSubDevice(id + "ch"));
        assertFalse(DeviceInfoUtils.isNvrSubDevice(id + "cam"));

        assertEquals(40, DeviceInfoUtils.getDoorbellRingOutTime(id + "bell"));
        assertEquals(25000, DeviceInfoUtils.getDoorbellRingOutTimeMillis(id + "bell2"));
    }

    @Test
    public void playbackAbilitiesFollowTheDevicesStoredStorageBits() {
        DevicePlayBack playBack = new DevicePlayBack(id);
        assertFalse(playBack.isSupportDownload());
        // Bits 1 and 16 together make 65538; for that value the test expects download and
        // delete-by-day on and high speed off.
        SPHelper.getSpHelper().getSp(id).putIntValue("localStorage", (1 << 1) | (1 << 16));
        // The same object, built before the write, now reports download, so the stored value is
        // read on each call and not once at construction.
        assertTrue(playBack.isSupportDownload());
        assertTrue(playBack.isSupportDeleteByDay());
        assertFalse(playBack.isSupportHighSpeed());
        // Preferences are kept per device id, so another id still has no abilities.
        assertFalse(new DevicePlayBack(id + "other").isSupportDownload());
    }
}
