/*
 * Builds two online cameras in one home, one whose schema declares the sd_status dp with id 110
 * and one with an empty schema. It then checks that StorageModel reports SD card storage only for
 * the first and cloud storage as unsupported. Each model is destroyed after its own checks.
 */
package com.calverex.smart.camera.panelimpl.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The camera storage page's model: an SD card where the camera reports its state, no cloud storage without the SDK's cloud. */
@RunWith(RobolectricTestRunner.class)
public class StorageModelTest {
    /**
     * sdCard decides whether the schema map holds the sd_status entry; the rest of the device JSON
     * is the same, and its name is its id.
     */
    private static JSONObject camera(String devId, boolean sdCard) {
        JSONObject schemas = new JSONObject();
        if (sdCard) {
            schemas.put("110", new JSONObject().fluentPut("id", "110").fluentPut("code", "sd_status").fluentPut("property", "{\"type\":\"value\"}"));
        }
        return new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject())
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
    }

    @Test
    public void theCardAndCloudTheCameraHasAreKnown() {
        CloudServer.startOnce();
        String withCard = "sd-" + System.nanoTime();
        // Derived from withCard, so the second id is unique whenever the first is.
        String without = withCard + "-none";
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Storage home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(camera(withCard, true)).fluentAdd(camera(without, false))));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        StorageModel model = new StorageModel(withCard);
        // The card is supported because the device's schema holds sd_status.
        assertTrue(model.isSupportSdcardStorage(withCard));
        assertFalse("no cloud storage feature in the SDK", model.isSupportCloudStorage(withCard));
        model.onDestroy();
        StorageModel plain = new StorageModel(without);
        // With an empty schema map there is no SD card support.
        assertFalse(plain.isSupportSdcardStorage(without));
        plain.onDestroy();
    }
}
