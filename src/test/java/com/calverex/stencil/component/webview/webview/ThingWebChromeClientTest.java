package com.calverex.stencil.component.webview.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import org.robolectric.RuntimeEnvironment;

import com.calverex.stencil.component.webview.jsbridge.JsBridge;
import com.calverex.stencil.component.webview.util.NativeCallbackUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stencil page's chrome client: console replies reach their native callback once, bridge prompts the bridge. */
@RunWith(RobolectricTestRunner.class)
public class ThingWebChromeClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ThingWebChromeClient client = new ThingWebChromeClient(context);

    @After
    public void tearDown() {
        JsBridge.getInstance().setMethodHandler(null);
        NativeCallbackUtil.clearNativeCallback("7");
    }

    @Test
    public void aConsoleReplyReachesItsCallbackOnce() {
        List<String> values = new ArrayList<>();
        NativeCallbackUtil.setNativeCallback("7", values::add);

        assertTrue(client.onConsoleMessage(line("thingNativeCallback/7/{\"on\":true}")));
        assertTrue(client.onConsoleMessage(line("thingNativeCallback/7/again")));
        assertEquals(List.of("{\"on\":true}"), values);
    }

    @Test
    public void onlyABridgePromptReachesTheBridgeAndIsConfirmed() {
        List<String> calls = new ArrayList<>();
        JsBridge.getInstance().setMethodHandler((view, message) -> calls.add(message));
        ThingWebView page = new ThingWebView(context);
        boolean[] confirmed = new boolean[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult jsResult) {
                confirmed[0] = true;
            }
        });

        assertFalse(client.onJsPrompt(page, "file:///a.html", "name?", "", result));
        assertTrue(client.onJsPrompt(page, "file:///a.html", "device.getInfo", "thing_hybrid:", result));
        assertEquals(List.of("device.getInfo"), calls);
        assertTrue(confirmed[0]);
    }

    @Test
    public void theDatabaseQuotaGrowsOnlyBelowTwentyMegabytes() {
        long[] quota = new long[1];
        client.onExceededDatabaseQuota("u", "db", 100, 5_000_000, 0, q -> quota[0] = q);
        assertEquals(5_000_000, quota[0]);
        client.onExceededDatabaseQuota("u", "db", 100, 30_000_000, 0, q -> quota[0] = q);
        assertEquals(100, quota[0]);
    }

    private static ConsoleMessage line(String text) {
        return new ConsoleMessage(text, "file:///a.html", 1, ConsoleMessage.MessageLevel.LOG);
    }
}
