/*
 * Runs script in the V8-backed service environment. Each test creates the engine, waits for
 * preCreateJSRuntime to signal it is ready, and runs scripts through executeVoidScript, whose
 * callback reports either success or the error text; each test ends with destroyJSRuntime. The
 * first test uses the bridge's timers and reads console output back from the log. The second
 * attaches a rendered page and shows that a page call made before the service signals
 * onServiceLoaded is held, then delivered afterwards to the script's serviceHandler.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import android.app.Activity;
import android.content.pm.PackageInfo;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The logic layer's script runs in the service environment's engine, reaches the native bridge and hears the pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceEnvironmentScriptTest {

    /**
     * Collects, in order, the messages logged under the GZL:JSConsole tag, where the engine's
     * console.log output appears.
     */
    private static List<String> console() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GZL:JSConsole")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void scriptCallsTheNativeBridgeAndGetsItsAnswers() throws Exception {
        GZLServiceEnvironment<V8, V8Object> env = GZLServiceEnvironment.createWrapperV8Engine();
        CountDownLatch ready = new CountDownLatch(1);
        // The runtime is created asynchronously, so scripts run only after ready has counted down.
        env.preCreateJSRuntime(ready::countDown);
        assertTrue(ready.await(30, TimeUnit.SECONDS));

        // A one-element array lets the anonymous callbacks store their outcome.
        String[] outcome = {null};
        CountDownLatch ran = new CountDownLatch(1);
        // Timer ids count up from 1, so first is 1 and second is 2. The first timer gets the extra
        // argument 'fired' and logs its id times 10, giving "timer fired 10". The second timer is
        // cleared and never logs.
        env.executeVoidScript("var first = gzlServiceNativeBridge.setTimeout(function (word) {"
                + "  console.log('timer', word, first * 10); }, 0, 'fired');"
                + "var second = gzlServiceNativeBridge.setTimeout(function () {}, 100000);"
                + "gzlServiceNativeBridge.clearTimeout(second);"
                + "console.log('ids', first, second);", "app-service.js", new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = "ok";
                ran.countDown();
            }

            @Override
            public void onFail(String result) {
                outcome[0] = result;
                ran.countDown();
            }
        });
        // Success means the script ran without throwing; the zero-delay timer fires later.
        assertTrue(ran.await(30, TimeUnit.SECONDS));
        assertEquals("ok", outcome[0]);
        long until = System.currentTimeMillis() + 30_000;
        // Polls for up to 30 seconds for the timer's line before the exact list is asserted.
        while (!console().contains("timer fired 10") && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // The ids line comes first, because the timer callback runs only after the script has
        // finished.
        assertEquals(List.of("ids 1 2", "timer fired 10"), console());

        CountDownLatch failed = new CountDownLatch(1);
        // Calling an undefined function must reach onFail with an error that names the function.
        env.executeVoidScript("no_such_function()", "broken.js", new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = "ok";
                failed.countDown();
            }

            @Override
            public void onFail(String result) {
                outcome[0] = result;
                failed.countDown();
            }
        });
        assertTrue(failed.await(30, TimeUnit.SECONDS));
        // The message argument shows the actual error text if the assertion fails.
        assertTrue(outcome[0], outcome[0].contains("no_such_function"));
        env.destroyJSRuntime();
    }

    @Test
    public void aPagesCallsReachTheLogicLayerOnceItsServiceHasLoaded() throws Exception {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        GZLServiceEnvironment<V8, V8Object> env = GZLServiceEnvironment.createWrapperV8Engine();
        CountDownLatch ready = new CountDownLatch(1);
        env.preCreateJSRuntime(ready::countDown);
        assertTrue(ready.await(30, TimeUnit.SECONDS));
        // The mini app is bound to this environment, so calls from its pages reach this engine.
        MiniApp app = new MiniApp(env, "trace");
        app.setMiniAppId("bridge-app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GZLWebView page = new GZLWebView(host);
        page.loadRenderView(app, "page-1", "pages/index", true);
        // Defines the handler that page calls are delivered to; it logs its three arguments, which
        // for a page call are the page id, the call's index and its JSON.
        env.executeVoidScript("function serviceHandler(name, index, args) { console.log('page', name, index, args); }",
                "app-service.js", null);

        // A tap before the service has loaded waits for it, then reaches the script's handler.
        page.getRenderBridge().viewInvoke("{\"tap\":1}", 7);
        // Leaves time for a delivered call to show up; an empty console shows the tap is being
        // held.
        Thread.sleep(200);
        assertTrue(console().isEmpty());
        // Signals that the service has loaded, which releases the held tap.
        env.executeVoidScript("gzlServiceNativeBridge.onServiceLoaded();", "app-service.js", null);
        long until = System.currentTimeMillis() + 30_000;
        while (console().isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // page-1 is the page id, 7 is the index passed to viewInvoke, and the JSON arrives
        // unchanged.
        assertEquals(List.of("page page-1 7 {\"tap\":1}"), console());
        env.destroyJSRuntime();
    }
}
