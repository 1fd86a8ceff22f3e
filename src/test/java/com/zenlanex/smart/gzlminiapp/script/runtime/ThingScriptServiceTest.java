/*
 * Robolectric tests of the script service that `MicroServiceManager` returns for
 * `AbsThingScriptService`. `service()` installs the adapter configuration in `MiniAppConfig` and
 * looks the service up. A script interface is then requested for a mini app id or a device panel;
 * it arrives through a callback, which `into()` turns into a `CompletableFuture`. Scripts and
 * method calls answer with a `ResultBean`: error code 0 and the object `main` returned, or a
 * non-object value stored under "raw". `tearDown` clears the service's kept contexts and the
 * configuration so tests do not share them.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.service.MicroServiceManager;
import com.zenlanex.smart.gzlminiapp.script.api.AbsThingScriptService;
import com.zenlanex.smart.gzlminiapp.script.api.EvalScriptOptions;
import com.zenlanex.smart.gzlminiapp.script.api.InvokeRNMethodOptions;
import com.zenlanex.smart.gzlminiapp.script.api.InvokeTTTMethodOptions;
import com.zenlanex.smart.gzlminiapp.script.api.ResultBean;
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptCreateCallback;
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterface;
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterfaceSource;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DeviceCoreAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.cloud.CloudServer;

/**
 * The headless script service (its module-table row) gives a mini app's script interface; a script
 * evaluated there runs its main() with the call's parameters and the mini app's environment on the
 * V8 engine, reaches a TUNI plug-in through the bridge, and its answer comes back; a main() that
 * fails gives its error; a script given by its URL is fetched and runs, one that cannot be fetched
 * fails. A script's kit call (`ty.<method>`, the app's kit list) reaches the kit's
 * plug-in and answers, as does a kit method called for the script; a kit listener hears its
 * plug-in's event. A device panel without mini app
 * data runs as its React Native panel, a loaded device's panel as a mini app panel only when its
 * type (the caller's or its product's UI info) is the mini app panel type ("miniapp"). A
 * React Native module's method called for the script answers with what its promise resolves.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingScriptServiceTest {

    @After
    public void tearDown() {
        AbsThingScriptService service = MicroServiceManager.getInstance().findServiceByInterface(AbsThingScriptService.class.getName());
        if (service != null) {
            // The service keeps script contexts between calls, so clearing them makes the next
            // test's interfaces be built anew.
            service.clearAllContexts();
        }
        MiniAppConfig.Companion.init(null);
    }

    private static AbsThingScriptService service() {
        // Called once per use. Every lookup runs after the configuration has been set, and
        // `tearDown` sets it back to null.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).setThemeAdapter(new ThemeAdapter())
                .setDeviceCoreAdapter(new DeviceCoreAdapter()).build());
        AbsThingScriptService service = MicroServiceManager.getInstance().findServiceByInterface(AbsThingScriptService.class.getName());
        assertNotNull(service);
        return service;
    }

    /**
     * The source argument is ignored. A failure completes the future exceptionally, so `made.get`
     * throws an `ExecutionException` carrying the error.
     */
    private static ThingScriptCreateCallback into(CompletableFuture<ThingScriptInterface> made) {
        return new ThingScriptCreateCallback() {
            @Override
            public void onSuccess(ThingScriptInterface scriptInterface, ThingScriptInterfaceSource source) {
                made.complete(scriptInterface);
            }

            @Override
            public void onFailure(Throwable error) {
                made.completeExceptionally(error);
            }
        };
    }

    @Test
    public void aScriptRunsInTheMiniAppsContextAndItsResultComesBack() throws Exception {
        AbsThingScriptService service = service();
        CompletableFuture<ThingScriptInterface> made = new CompletableFuture<>();
        service.scriptInterfaceForMiniAppId("panel_script_app", null, null, into(made));
        ThingScriptInterface script = made.get(20, TimeUnit.SECONDS);

        Map<String, Object> params = new HashMap<>();
        params.put("a", 2);
        params.put("b", 3);
        CompletableFuture<ResultBean<Map<String, Object>>> ran = new CompletableFuture<>();
        // The options are script text, no URL, the parameters and a 10 000 ms timeout. Here `main`
        // returns a promise that resolves after the plug-in answers: sum 2 + 3 = 5, the mini app
        // id from `env`, and the plug-in's error code.
        script.evalScript(new EvalScriptOptions("function main(params, env) {"
                + "  return gzlJSBridge.call('TUNILogManager', 'log', {className:"
                + "    'com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext', data: {managerId: 1, message: 'from script'}})"
                + "    .then(function(answer) { return {sum: params.a + params.b, app: env.miniAppId, logged: answer.errorCode}; });"
                + "}", null, params, 10_000L), ran::complete);
        ResultBean<Map<String, Object>> result = ran.get(20, TimeUnit.SECONDS);
        // The error message serves as the assertion message, so a failing script shows why it
        // failed.
        assertEquals(result.getErrorMsg(), 0, result.getErrorCode());
        assertEquals(5, ((Number) result.getData().get("sum")).intValue());
        assertEquals("panel_script_app", result.getData().get("app"));
        assertEquals(0, ((Number) result.getData().get("logged")).intValue());
        boolean logged = false;
        // The log plug-in writes the message to the Android log, so all logs are scanned for it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= "from script".equals(item.msg);
        }
        assertTrue(logged);

        CompletableFuture<ResultBean<Map<String, Object>>> failed = new CompletableFuture<>();
        // A rejected promise comes back as error code -1, with the error's message "boom" as the
        // error message.
        script.evalScript(new EvalScriptOptions("function main() { return Promise.reject(new Error('boom')); }", null, null, 10_000L), failed::complete);
        ResultBean<Map<String, Object>> failure = failed.get(20, TimeUnit.SECONDS);
        assertEquals(-1, failure.getErrorCode());
        assertEquals("boom", failure.getErrorMsg());
    }

    @Test
    public void aScriptGivenByItsUrlRunsAndOneThatCannotBeFetchedFails() throws Exception {
        CompletableFuture<ThingScriptInterface> made = new CompletableFuture<>();
        service().scriptInterfaceForMiniAppId("panel_url_app", null, null, into(made));
        ThingScriptInterface script = made.get(20, TimeUnit.SECONDS);
        File file = File.createTempFile("script", ".js");
        file.deleteOnExit();
        // The script is given only by a file URL with empty source text. Its `main` returns a
        // string, so the answer "lamp" + " from file" sits under "raw".
        Files.write(file.toPath(), "function main(params) { return params.name + ' from file'; }".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new HashMap<>();
        params.put("name", "lamp");
        CompletableFuture<ResultBean<Map<String, Object>>> ran = new CompletableFuture<>();
        script.evalScript(new EvalScriptOptions("", file.toURI().toString(), params, 10_000L), ran::complete);
        assertEquals("lamp from file", ran.get(20, TimeUnit.SECONDS).getData().get("raw"));

        CompletableFuture<ResultBean<Map<String, Object>>> missing = new CompletableFuture<>();
        // Appending ".gone" names a file that does not exist; the fetch fails and the result
        // carries -1.
        script.evalScript(new EvalScriptOptions("", file.toURI() + ".gone", null, 10_000L), missing::complete);
        assertEquals(-1, missing.get(20, TimeUnit.SECONDS).getErrorCode());
    }

    @Test
    public void aScriptsKitCallReachesThePlugInAndAnswers() throws Exception {
        CompletableFuture<ThingScriptInterface> made = new CompletableFuture<>();
        service().scriptInterfaceForMiniAppId("panel_kit_app", null, null, into(made));
        ThingScriptInterface script = made.get(20, TimeUnit.SECONDS);
        CompletableFuture<ResultBean<Map<String, Object>>> ran = new CompletableFuture<>();
        // `ty.log` both calls its success callback and resolves its promise, so the result checks
        // both ways of answering.
        script.evalScript(new EvalScriptOptions("function main() {"
                + "  var called = {};"
                + "  return ty.log({className: 'com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext',"
                + "      data: {managerId: 1, message: 'from kit'}, success: function(a) { called.success = a.errorCode; }})"
                + "    .then(function(answer) { return {logged: answer.errorCode, success: called.success}; });"
                + "}", null, null, 10_000L), ran::complete);
        ResultBean<Map<String, Object>> result = ran.get(20, TimeUnit.SECONDS);
        assertEquals(result.getErrorMsg(), 0, result.getErrorCode());
        assertEquals(0, ((Number) result.getData().get("logged")).intValue());
        assertEquals(0, ((Number) result.getData().get("success")).intValue());

        Map<String, Object> params = new HashMap<>();
        params.put("className", "com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext");
        params.put("data", Map.of("managerId", 1, "message", "from kit method"));
        CompletableFuture<ResultBean<Map<String, Object>>> invoked = new CompletableFuture<>();
        // The kit method is called by name with the same request the script passed to `ty.log`,
        // but from the caller's side.
        script.invokeTTTMethod(new InvokeTTTMethodOptions(null, "log", params, 10_000L), invoked::complete);
        assertEquals(0, invoked.get(20, TimeUnit.SECONDS).getErrorCode());
        boolean fromKit = false;
        boolean fromKitMethod = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            fromKit |= "from kit".equals(item.msg);
            fromKitMethod |= "from kit method".equals(item.msg);
        }
        assertTrue(fromKit && fromKitMethod);
    }

    @Test
    public void aScriptsKitListenerHearsThePlugInsEvent() throws Exception {
        CompletableFuture<ThingScriptInterface> made = new CompletableFuture<>();
        service().scriptInterfaceForMiniAppId("panel_event_app", null, null, into(made));
        CompletableFuture<ResultBean<Map<String, Object>>> ran = new CompletableFuture<>();
        // The promise resolves only on the first memory warning the listener hears; the timeout is
        // raised to 20 seconds.
        made.get(20, TimeUnit.SECONDS).evalScript(new EvalScriptOptions("function main() {"
                + "  return new Promise(function(resolve) {"
                + "    ty.onMemoryWarning(function(warning) { resolve({level: warning.level}); });"
                + "  });"
                + "}", null, null, 20_000L), ran::complete);
        // The warning must come after the script has registered its listener. So it is raised
        // again every 100 ms, up to 150 times or about 15 seconds, idling the main looper each
        // round, until the result arrives.
        for (int i = 0; i < 150 && !ran.isDone(); i++) {
            RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ResultBean<Map<String, Object>> result = ran.get(1, TimeUnit.SECONDS);
        assertEquals(result.getErrorMsg(), 0, result.getErrorCode());
        // 10 is the value of `ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW`, the level passed to
        // `onTrimMemory` above.
        assertEquals(10, ((Number) result.getData().get("level")).intValue());
    }

    @Test
    public void aPanelRunsAsAMiniAppPanelOnlyWhenItsTypeIsTheMiniAppPanelType() throws Exception {
        CompletableFuture<ThingScriptInterface> made = new CompletableFuture<>();
        // "dev-42" is not a loaded device and no environment map is given, so it runs as a React
        // Native panel.
        service().scriptInterfaceForPanelMiniAppId("dev-42", null, null, null, into(made));
        CompletableFuture<ResultBean<Map<String, Object>>> ran = new CompletableFuture<>();
        made.get(20, TimeUnit.SECONDS).evalScript(new EvalScriptOptions(
                "function main(params, env) { return env.panelMode + ' ' + env.miniAppId + ' ' + env.deviceId; }",
                null, null, 10_000L), ran::complete);
        // Trace: the panel mode "rn_panel", a mini app id made as "rn_panel_" plus the device id,
        // then the device id itself.
        assertEquals("rn_panel rn_panel_dev-42 dev-42", ran.get(20, TimeUnit.SECONDS).getData().get("raw"));

        // A loaded device whose caller names its panel type, as the panel tabs name a mini app panel's.
        CloudServer.startOnce();
        // The time suffix keeps device ids unique from run to run.
        String device = "fan-" + System.nanoTime();
        // The fan has no product bean. The lamp's product bean carries UI info of type "miniapp",
        // which the final case relies on.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Script home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("devId", device).fluentPut("productId", "fan-pid"))
                        .fluentAdd(new JSONObject().fluentPut("devId", "lamp-" + device).fluentPut("productId", "lamp-pid")
                                .fluentPut("productBean", new JSONObject().fluentPut("id", "lamp-pid")
                                        .fluentPut("uiInfo", new JSONObject().fluentPut("ui", "lamp_1.0").fluentPut("type", "miniapp"))))));
        home.put("homeId", home.get("id"));
        // Blocks until the home is loaded, so the panel lookups below find both devices.
        Await.homeLoaded(home.getLongValue("id"));
        // Only the exact type "miniapp" gives a mini app panel; "miniapp_1.0" falls back to a
        // React Native panel. The contexts are cleared on each pass so the device's interface is
        // built again with the new environment.
        for (String type : new String[]{"miniapp", "miniapp_1.0"}) {
            Map<String, Object> env = new HashMap<>();
            env.put("productId", "fan-pid");
            env.put("panelUIString", type);
            service().clearAllContexts();
            CompletableFuture<ThingScriptInterface> panel = new CompletableFuture<>();
            service().scriptInterfaceForPanelMiniAppId(device, null, null, env, into(panel));
            CompletableFuture<ResultBean<Map<String, Object>>> mode = new CompletableFuture<>();
            panel.get(20, TimeUnit.SECONDS).evalScript(new EvalScriptOptions(
                    "function main(params, env) { return env.panelMode; }", null, null, 10_000L), mode::complete);
            assertEquals(type.equals("miniapp") ? "miniapp_panel" : "rn_panel", mode.get(20, TimeUnit.SECONDS).getData().get("raw"));
        }
        // A loaded device whose product's UI is a mini app panel, with no word from the caller.
        service().clearAllContexts();
        CompletableFuture<ThingScriptInterface> lamp = new CompletableFuture<>();
        // There is no environment map here, so the panel type can only come from the product's UI
        // info.
        service().scriptInterfaceForPanelMiniAppId("lamp-" + device, null, null, null, into(lamp));
        CompletableFuture<ResultBean<Map<String, Object>>> lampMode = new CompletableFuture<>();
        lamp.get(20, TimeUnit.SECONDS).evalScript(new EvalScriptOptions(
                "function main(params, env) { return env.panelMode; }", null, null, 10_000L), lampMode::complete);
        assertEquals("miniapp_panel", lampMode.get(20, TimeUnit.SECONDS).getData().get("raw"));
    }

    @Test
    public void aScriptsReactNativeCallGetsTheModulesPromisedAnswer() throws Exception {
        CompletableFuture<ThingScriptInterface> made = new CompletableFuture<>();
        service().scriptInterfaceForMiniAppId("panel_rn_app", null, null, into(made));
        CompletableFuture<ResultBean<Map<String, Object>>> ran = new CompletableFuture<>();
        // The arguments are the module's class name and the method to call.
        made.get(20, TimeUnit.SECONDS).invokeRNMethod(new InvokeRNMethodOptions(
                "com.calverex.smart.rnplugin.trctcountryselectmanager.TRCTCountrySelectManager", "getCountryList"), ran::complete);
        ResultBean<Map<String, Object>> result = ran.get(20, TimeUnit.SECONDS);
        assertEquals(0, result.getErrorCode());
        // "raw" holds the promise's resolved arguments as a JSON array string. Element 0 is the
        // country list, and its second entry is expected to have abbr "US".
        JSONArray countries = JSON.parseArray((String) result.getData().get("raw")).getJSONArray(0);
        assertEquals("US", countries.getJSONObject(1).getString("abbr"));
    }
}
