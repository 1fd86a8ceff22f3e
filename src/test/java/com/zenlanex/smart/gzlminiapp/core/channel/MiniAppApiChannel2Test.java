/*
 * Each test builds a V8 logic layer with the adapter config from the SDK's inject service. It
 * gives the layer a mini app with a legal request host list and runs a script that calls the
 * native bridge with a logging callback. Answers are read back from the lines the script's console
 * writes under the JS console tag, in the order the calls answered, so each later call reads the
 * next index. The tests share the process's global config, which tearDown clears.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A mini app's script calls a TUNI API through the native bridge; with raw values on, the logic
 * layer's mini app gets the API channel's second version, whose interceptor chain hands the call to
 * the plug-in and its answer back to the script's callback; a request to a host off the mini app's
 * legal list is refused by the chain. Without raw values the JSON channel carries the call.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppApiChannel2Test {

    /**
     * Collects the messages Robolectric's shadow log holds for the JS console tag, oldest first.
     */
    private static List<String> console() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GZL:JSConsole")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Polls every 20 ms for up to 10 seconds until the line at index exists; on timeout the get
     * below throws. The line starts with "answer " from console.log's two arguments, so the rest
     * is the JSON answer.
     */
    private static JSONObject answer(int index) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (console().size() <= index && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        return JSON.parseObject(console().get(index).substring("answer ".length()));
    }

    @After
    public void tearDown() {
        // Clears the global config so a later test in the process does not run with this one's
        // adapters.
        MiniAppConfig.Companion.init(null);
    }

    /** A logic layer whose mini app passes raw values to its API channel, or JSON. */
    private static GZLServiceEnvironment<V8, V8Object> logicLayer(boolean rawValues) throws InterruptedException {
        // The config is set before the engine is created, since the environment works through
        // these adapters.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        GZLServiceEnvironment<V8, V8Object> env = GZLServiceEnvironment.createWrapperV8Engine();
        CountDownLatch ready = new CountDownLatch(1);
        env.preCreateJSRuntime(ready::countDown);
        // The runtime is built asynchronously; the test waits up to 10 seconds for its ready
        // callback and fails if it never comes.
        assertTrue(ready.await(10, TimeUnit.SECONDS));
        MiniApp app = new MiniApp(env, "trace");
        app.setMiniAppId("app2");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("app2");
        info.setMiniProgramName("App two");
        info.setVersionCode("1.0.0");
        AuthControl control = new AuthControl();
        // Only this host is legal for requests, which decides the two network calls below.
        control.setLegalRequestDomainNameList(Collections.singletonList("api.allowed.example"));
        info.setAuthControlVO(control);
        // Both raw-value flags take the same value; with true the mini app gets
        // MiniAppApiChannel2, with false MiniAppApiChannel.
        app.setFrameworkSupportRawDataChannel(rawValues);
        app.setRawDataChannelEnabledInJs(rawValues);
        // The mini app is handed to the environment before its info is set, and the JS engine is
        // updated last, after both.
        env.updateMiniApp(app);
        app.setMiniAppInfo(info);
        env.updateJSEngine(app);
        return env;
    }

    @Test
    public void aScriptsApiCallGoesThroughTheSecondChannelAndItsAnswerComesBack() throws Exception {
        GZLServiceEnvironment<V8, V8Object> env = logicLayer(true);
        MiniApp app = env.getMiniApp();
        assertTrue(app.getApiChannel() instanceof MiniAppApiChannel2);

        // The answer function prints a string as is and anything else as JSON, so answer(index)
        // can parse either.
        env.executeVoidScript("function answer(res) { console.log('answer', typeof res === 'string' ? res : JSON.stringify(res)); }"
                + "gzlServiceNativeBridge.callNativeAsync('TUNILogManager', 'log', {className:"
                + " 'com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext', data: {managerId: 4, message: 'hello plug-in'}}, answer);",
                "app-service.js", null);
        assertEquals(0, answer(0).getIntValue("errorCode"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= "hello plug-in".equals(item.msg);
        }
        // A log line holding the message shows the log plug-in ran with the params the channel
        // built.
        assertTrue(logged);

        String request = "gzlServiceNativeBridge.callNativeAsync('TUNINetworkManager', 'request', {className:"
                + " 'com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign', data: {url: '%s'}}, answer);";
        env.executeVoidScript(String.format(request, "https://api.other.example/x"), "app-service.js", null);
        // The other host is off the legal list, so the chain refuses the call before any plug-in
        // runs.
        assertEquals(TUNIPluginError.MINIAPP_API_NO_PERMISSION.getCode(), answer(1).getIntValue("errorCode"));
        // a listed host passes the chain and reaches the plug-ins, where no network module is
        env.executeVoidScript(String.format(request, "https://api.allowed.example/x"), "app-service.js", null);
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.getCode(), answer(2).getIntValue("errorCode"));
        env.destroyJSRuntime();
    }

    @Test
    public void withoutRawValuesTheJsonChannelCarriesTheCall() throws Exception {
        GZLServiceEnvironment<V8, V8Object> env = logicLayer(false);
        assertTrue(env.getMiniApp().getApiChannel() instanceof MiniAppApiChannel);
        // Here the params travel as a JSON string and the callback logs the answer unchanged.
        env.executeVoidScript("gzlServiceNativeBridge.callNativeAsync('TUNILogManager', 'log', JSON.stringify({className:"
                + " 'com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext', data: {managerId: 4, message: 'hello json'}}),"
                + " function (res) { console.log('answer', res); });", "app-service.js", null);
        assertEquals(0, answer(0).getIntValue("errorCode"));
        env.destroyJSRuntime();
    }
}
