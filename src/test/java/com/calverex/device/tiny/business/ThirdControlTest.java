/*
 * Asks the device detail module's third-party service for a device's control list, as a panel
 * plug-in does, with the device and the platforms placed in the cloud server's store. Answers land
 * in one list: the platform list on success, or an "error" string with the code on failure.
 */
package com.calverex.device.tiny.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceThirdPartService;
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback;
import com.calverex.smart.thingsmart_device_detail.api.bean.ThirdControlTTTBean;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** A device's third-party controls, asked of the device detail module's service as a panel plug-in does: the cloud's platforms whose attribute bit the device has. */
@RunWith(RobolectricTestRunner.class)
public class ThirdControlTest {
    /**
     * Builds a map from alternating keys and values; an odd count of arguments, or a key that is
     * not a String, throws.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private final List<Object> answers = new ArrayList<>();

    private IResultCallback<List<ThirdControlTTTBean>> into() {
        return new IResultCallback<List<ThirdControlTTTBean>>() {
            @Override public void onSuccess(List<ThirdControlTTTBean> result) { answers.add(result); }
            @Override public void onError(String errorCode, String errorMessage) { answers.add("error " + errorCode); }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsThePlatformsWhoseAttributeBitTheDeviceHas() {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        String devId = "speaker-" + System.nanoTime();
        JSONObject home = store.add("home", row("name", "Flat"));
        home.put("homeId", home.get("id"));
        // 12 is binary 1100, so with bits counted from zero the device has bits 2 and 3.
        JSONObject device = store.add("device", row("devId", devId, "name", "Plug", "homeId", home.get("id"), "attribute", 12));
        home.put("deviceList", Arrays.asList(device));
        // Waits until the SDK has loaded the home, so the device is known when the service looks
        // it up.
        Await.homeLoaded(((Number) home.get("id")).longValue());
        // The test counts on this clearing earlier platform rows, so only the three added below
        // are in play.
        store.remove("thirdParty", null, null);
        store.add("thirdParty", row("type", 1, "attributeSign", 3, "remark", "Voice A", "url", "https://a.example/link", "isNeedDeal", true));
        store.add("thirdParty", row("type", 1, "attributeSign", 4, "remark", "Voice B", "url", "https://b.example/link"));
        store.add("thirdParty", row("type", 1, "attributeSign", 2, "remark", "Never offered")).put("id", 13); // the platform id that is never offered

        IPluginDeviceThirdPartService service = MicroContext.findServiceByInterface(IPluginDeviceThirdPartService.class.getName());
        service.getThirdControlList(devId, (IResultCallback) into());
        Await.until("the list", () -> !answers.isEmpty());
        List<ThirdControlTTTBean> list = (List<ThirdControlTTTBean>) answers.get(0);
        // Sign 3 matches a bit the device has and sign 4 does not; sign 2 matches too, but its id
        // is the one never offered, so only Voice A is left.
        assertEquals(1, list.size());
        assertEquals("Voice A", list.get(0).getRemark());
        // The platform's link comes back with client, app, home and language parameters appended.
        assertTrue(list.get(0).getUrl(), list.get(0).getUrl().startsWith("https://a.example/link?clientId=evteriasmart&appId=1&homeId=0&lang="));

        answers.clear();
        service.getThirdControlList("unknown-" + devId, (IResultCallback) into());
        Await.until("the list", () -> !answers.isEmpty());
        // An unknown device still succeeds, with an empty list rather than an error.
        assertTrue(((List<?>) answers.get(0)).isEmpty());
    }
}
