/*
 * Drives the MediaPipe model bridge under Robolectric. A model upload and its aiModel record are
 * put in CloudServer's store, the host is installed, and the bridge's listener is called the way
 * the native side would call it, once per request id. Each result is read back from
 * ThingModelBridge by that id and polled with until rather than read once. The host is uninstalled
 * and the model record removed so that later test classes find the store as it was.
 */
package com.calverex.smart.mediapipe;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.model.bridge.ThingModelBridge;
import com.calverex.model.bridge.ThingModelBridgeListener;
import com.calverex.smart.mediapipe.api.ThingMediaPipeModelBridgeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * The MediaPipe model bridge, installed over the app's AI model manager: a graph's model request (as the
 * native bridge sends it) gets its agent key's model from the cloud; an unknown key fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPipeModelBridgeTest {
    @Test
    public void aGraphsModelRequestGetsItsKeysModelAndAnUnknownKeyFails() {
        CloudServer.startOnce();
        // System.nanoTime() keeps the token and key unique across runs against the shared store,
        // so a leftover record cannot match.
        String token = "landmarks-" + System.nanoTime();
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", token).fluentPut("bytes", new byte[]{1, 2, 3}));
        String key = "hand_landmarker_" + System.nanoTime();
        // The record points at the upload through its /file/upload/ URL, which ties the key to the
        // bytes stored under the token.
        CloudServer.store().add("aiModel", new JSONObject().fluentPut("agentKey", key).fluentPut("version", "1.0")
                .fluentPut("model", CloudServer.url() + "/file/upload/" + token));

        assertTrue(ThingMediaPipeModelBridgeHost.install());
        ThingModelBridgeListener graph = ThingModelBridge.getInstance().getListener();
        // The first argument is the id that getResult answers to later. The second is the agent
        // key.
        graph.onModelFetchSender("found", key, "trace-1");
        // Appending -none gives a key that no aiModel record has, so this request has to end in
        // MODEL_NOT_FOUND.
        graph.onModelFetchSender("unknown", key + "-none", "trace-2");
        until("the model delivered", () -> ("ok " + key).equals(ThingModelBridge.getInstance().getResult("found")));
        // String.valueOf turns a result that is not there yet into "null", so the check keeps
        // waiting instead of throwing.
        until("the unknown key's failure", () -> String.valueOf(ThingModelBridge.getInstance().getResult("unknown")).startsWith("MODEL_NOT_FOUND"));
        ThingMediaPipeModelBridgeHost.uninstall();
        CloudServer.store().remove("aiModel", "agentKey", key);
    }
}
