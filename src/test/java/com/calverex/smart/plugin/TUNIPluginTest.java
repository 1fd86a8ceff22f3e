/*
 * Drives the TUNI plug-ins the way a mini app's bridge does, through TUNIModuleInvokeProxy with a
 * module name, a method name and JSON params, and checks logging, captcha tickets, memory
 * warnings, fonts, unknown calls and mesh lookups. Each test builds a Robolectric activity and
 * wraps it in a TUNIContext held in the shared context field, which call() reads, so the field
 * must be set before the first call. Plug-ins that answer before the proxy returns go through
 * call(). Calls that reach the cloud, such as feedback and getDpDataByMesh, register their own
 * callbacks and wait with Await.until. Tests that touch the cloud seed CloudServer's store first
 * and read it back afterwards.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIModuleInvokeProxy;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimemorywarningmanager.bean.MemoryWarningLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

import java.util.ArrayList;
import java.util.List;

/** A mini app's JavaScript calls the TUNI plug-ins by module and method name, with JSON params, and gets JSON results. */
@RunWith(RobolectricTestRunner.class)
public class TUNIPluginTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Set at the start of each test; call() passes it to the proxy, and the memory-warning test
     * keys its event-bus channel on this object's hash code.
     */
    private TUNIContext context;

    /** The call's answer: the success's or the error's result, with which of them it was. */
    private JSONObject call(String module, String method, String params) {
        // Both callbacks add to one list and tag the parsed result with an "ok" flag, so a caller
        // reads success or failure from a single object and still gets the error's fields, such as
        // errorCode.
        List<JSONObject> answers = new ArrayList<>();
        TUNIModuleInvokeProxy.getInstance().call(context, module, method, params,
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", true)),
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", false)));
        // Holds only when the plug-in answered exactly once before the proxy call returned; an
        // answer on another thread later leaves the list empty and fails here, which is why the
        // asynchronous calls below don't use this helper.
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void theLogPluginPrintsThroughItsNamedLoggers() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        List<String> lines = new ArrayList<>();
        // Keeps only lines whose tag starts with TUNILogManager, as "priority tag message", so the
        // expected list can be built from Log.INFO and Log.ERROR.
        ILogInterception hook = (priority, tag, msg) -> {
            if (tag.startsWith("TUNILogManager")) lines.add(priority + " " + tag + " " + msg);
        };
        // Removed in the finally block, so a failed assertion doesn't leave the hook on L for
        // later tests.
        L.addInterception(hook);
        try {
            // Creates logger 3 with tag "ble"; the next call finds it by managerId alone and
            // prints under "TUNILogManager_ble" at INFO.
            assertTrue(call("TUNILogManager", "getLogManager", "{\"managerId\":3,\"tag\":\"ble\"}").getBooleanValue("ok"));
            assertTrue(call("TUNILogManager", "log", "{\"managerId\":3,\"message\":\"scan started\"}").getBooleanValue("ok"));
            // Manager 9 was never created and the answer isn't checked, but the expected lines
            // show the message is still printed, at ERROR, under the bare prefix "TUNILogManager_"
            // with an empty tag.
            call("TUNILogManager", "error", "{\"managerId\":9,\"message\":\"no logger\"}");
        } finally {
            L.removeInterception(hook);
        }
        assertEquals(List.of(Log.INFO + " TUNILogManager_ble scan started", Log.ERROR + " TUNILogManager_ no logger"), lines);

        // Feedback sends the app's log files to the cloud.
        CloudServer.startOnce();
        // nanoTime makes the line unique to this run, so the search of the store can't match a log
        // uploaded by an earlier test.
        String line = "feedback line " + System.nanoTime();
        com.calverex.loguploader.TLogSDK.a(page, Log.INFO, "Panel", line);
        List<JSONObject> answers = new ArrayList<>();
        TUNIModuleInvokeProxy.getInstance().call(context, "TUNILogManager", "feedback", "{\"managerId\":3}",
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", true)),
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", false)));
        // Feedback answers only after the upload finishes, so the test polls instead of expecting
        // an answer at once.
        Await.until("the upload", () -> !answers.isEmpty());
        assertEquals(true, answers.get(0).getBooleanValue("ok"));
        // The uploaded log must hold the line in the form "I/Panel: " plus the text, that is, the
        // priority letter for INFO and the tag before the message.
        assertTrue(CloudServer.store().list("appLog", null, null).stream()
                .anyMatch(log -> log.getString("content").contains("I/Panel: " + line)));
    }

    @Test
    public void theLoginPluginAnswersTheCaptchasTicket() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        // The ticket and randstr go nested under "map"; only the success flag is checked.
        assertTrue(call("TUNILoginManager", "onTicketSuccess", "{\"map\":{\"ticket\":\"t-1\",\"randstr\":\"r-1\"}}").getBooleanValue("ok"));
    }

    @Test
    public void theMemoryWarningPluginSendsTheSystemsWarningsWhileOn() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        List<String> events = new ArrayList<>();
        // Only events on this context's channel arrive, and observeForever needs no lifecycle
        // owner, so the list fills as soon as the plug-in posts.
        ThingLiveBus.<TUNIEvent<MemoryWarningLevel>>with(String.valueOf(context.hashCode()))
                .observeForever(event -> events.add(event.eventName + " " + event.data.level));

        // Takes null params and turns forwarding on; no event is sent until the system trims
        // memory.
        assertTrue(call("TUNIMemoryWarningManager", "onMemoryWarning", null).getBooleanValue("ok"));
        // Arrives as TUNIMemoryWarningManager.memoryWarning with level 10, the same number as
        // TRIM_MEMORY_RUNNING_LOW.
        page.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(List.of("TUNIMemoryWarningManager.memoryWarning 10"), events);
        assertTrue(call("TUNIMemoryWarningManager", "offMemoryWarning", null).getBooleanValue("ok"));
        // Sent after offMemoryWarning, so the count stays at the one earlier event.
        page.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(1, events.size());
    }

    @Test
    public void theFontPluginChecksEmojiAndUnknownCallsFail() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        // An empty emoji string is a success whose data is false, not an error.
        JSONObject empty = call("TUNIFontManager", "checkCurrentSystemSupportEmoji", "{\"emoji\":\"\"}");
        assertEquals(true, empty.getBooleanValue("ok"));
        assertEquals(false, empty.getBoolean("data"));
        JSONObject icons = call("TUNIFontManager", "getIconfontInfo", null);
        assertEquals(true, icons.getBooleanValue("ok"));
        // With null params the call still succeeds, and nameMap is present as an empty JSON object
        // rather than missing.
        assertEquals(new JSONObject(), icons.getJSONObject("data").getJSONObject("nameMap"));

        // An unknown module and an unknown method on a known module both arrive through the error
        // callback, each with its own TUNIPluginError code.
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.getCode(), call("TUNINoSuchManager", "log", null).getIntValue("errorCode"));
        assertEquals(TUNIPluginError.UNDEFINED_METHOD.getCode(), call("TUNIFontManager", "noSuchMethod", null).getIntValue("errorCode"));
    }

    @Test
    public void theMeshPluginFindsNodesAndAsksANodeForItsDataPoints() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        // A unique mesh id keeps this run's devices apart from rows that earlier runs left in the
        // store.
        String mesh = "mesh-" + System.nanoTime();
        CloudServer.startOnce();
        // The gateway and the lamp share one meshId; the third device is flagged blueMesh and sits
        // on another meshId, "b" plus the mesh, for the Bluetooth mesh case at the end.
        JSONArray devices = new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("devId", "gw-" + mesh).fluentPut("meshId", mesh).fluentPut("nodeId", "01").fluentPut("sigMesh", true))
                .fluentAdd(new JSONObject().fluentPut("devId", "lamp-" + mesh).fluentPut("meshId", mesh).fluentPut("nodeId", "0a").fluentPut("category", "dj"))
                .fluentAdd(new JSONObject().fluentPut("devId", "old-" + mesh).fluentPut("meshId", "b" + mesh).fluentPut("nodeId", "02").fluentPut("blueMesh", true));
        // Each device is copied into the "device" table, while the home keeps the same array as
        // its deviceList.
        for (Object device : devices) CloudServer.store().add("device", new JSONObject((JSONObject) device));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Mesh home").fluentPut("deviceList", devices));
        // homeId mirrors the generated id; Await.homeLoaded then waits on that id so the mesh
        // lookups can find the devices.
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        // Node 10 is "0a" in hex; the hex call takes it as given.
        assertEquals("lamp-" + mesh, call("TUNIMeshManager", "getMeshDeviceId", "{\"deviceId\":\"gw-" + mesh + "\",\"nodeId\":\"10\"}").getJSONObject("data").getString("deviceId"));
        assertEquals("lamp-" + mesh, call("TUNIMeshManager", "getMeshDeviceIdHex", "{\"deviceId\":\"gw-" + mesh + "\",\"nodeId\":\"0a\"}").getJSONObject("data").getString("deviceId"));
        // The hex call reads "10" as node 0x10, or 16, and no device has that node, so it fails
        // with DEVICEKIT_DEVICE_MODEL_NULL.
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.getCode(), call("TUNIMeshManager", "getMeshDeviceIdHex", "{\"deviceId\":\"gw-" + mesh + "\",\"nodeId\":\"10\"}").getIntValue("errorCode"));
        // "ten" can't be parsed as a number, giving the format error instead of a failed lookup.
        assertEquals(TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR.getCode(), call("TUNIMeshManager", "getMeshDeviceId", "{\"deviceId\":\"gw-" + mesh + "\",\"nodeId\":\"ten\"}").getIntValue("errorCode"));
        // A gateway id with no device row fails before any node is looked for.
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.getCode(), call("TUNIMeshManager", "getMeshDeviceId", "{\"deviceId\":\"nowhere\",\"nodeId\":\"10\"}").getIntValue("errorCode"));

        // A SIG mesh node is asked for its data points through the cloud, which keeps the request on its row.
        List<JSONObject> answers = new ArrayList<>();
        // Asks the lamp for data points 1 and 20; the answer comes back asynchronously once the
        // cloud has replied.
        TUNIModuleInvokeProxy.getInstance().call(context, "TUNIMeshManager", "getDpDataByMesh", "{\"deviceId\":\"lamp-" + mesh + "\",\"dpIds\":[1,20]}",
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", true)), result -> answers.add(JSON.parseObject(result).fluentPut("ok", false)));
        Await.until("the node's answer", () -> !answers.isEmpty());
        assertTrue(answers.get(0).getBooleanValue("ok"));
        // The requested ids end up as the keys of the lamp's "dps" object in the store, as
        // strings.
        assertEquals(java.util.Set.of("1", "20"), CloudServer.store().find("device", "devId", "lamp-" + mesh).getJSONObject("dps").keySet());
        // An empty dpIds list is refused as INCORRECT_PARAM.
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), call("TUNIMeshManager", "getDpDataByMesh", "{\"deviceId\":\"lamp-" + mesh + "\",\"dpIds\":[]}").getIntValue("errorCode"));
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.getCode(), call("TUNIMeshManager", "getDpDataByMesh", "{\"deviceId\":\"nowhere\",\"dpIds\":[1]}").getIntValue("errorCode"));
        // A Bluetooth mesh data point with no vendor command is asked for nothing.
        assertEquals(TUNIPluginError.DEVICEKIT_MESH_OPCODE_PARAMS_NULL.getCode(), call("TUNIMeshManager", "getDpDataByMesh", "{\"deviceId\":\"old-" + mesh + "\",\"dpIds\":[1]}").getIntValue("errorCode"));
    }
}
