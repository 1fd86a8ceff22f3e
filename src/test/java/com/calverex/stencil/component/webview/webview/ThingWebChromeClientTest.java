/*
 * Calls ThingWebChromeClient's console, prompt and database quota callbacks directly, without
 * loading any page, and checks what each one returns or reports. A true return from
 * onConsoleMessage or onJsPrompt means the client handled the call itself. The prompt test also
 * watches the JsPromptResult's receiver to see whether the result was confirmed.
 */
package com.calverex.stencil.component.webview.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stencil page's chrome client: console replies are taken, bridge prompts confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ThingWebChromeClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ThingWebChromeClient client = new ThingWebChromeClient(context);

    @Test
    public void aConsoleReplyIsTakenAndOtherLinesLeftToThePage() {
        // The thingNativeCallback line is taken and returns true, while the plain log line returns
        // false.
        assertTrue(client.onConsoleMessage(line("thingNativeCallback/7/{\"on\":true}")));
        assertFalse(client.onConsoleMessage(line("page loaded")));
    }

    @Test
    public void onlyABridgePromptIsConfirmed() {
        ThingWebView page = new ThingWebView(context);
        boolean[] confirmed = new boolean[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult jsResult) {
                confirmed[0] = true;
            }
        });

        // With an empty default value the prompt is left alone and the receiver is not called.
        assertFalse(client.onJsPrompt(page, "file:///a.html", "name?", "", result));
        assertFalse(confirmed[0]);
        // The thing_hybrid: default value marks a bridge call, and the same result object is then
        // confirmed.
        assertTrue(client.onJsPrompt(page, "file:///a.html", "device.getInfo", "thing_hybrid:", result));
        assertTrue(confirmed[0]);
    }

    @Test
    public void theDatabaseQuotaGrowsOnlyBelowTwentyMegabytes() {
        long[] quota = new long[1];
        // The updater receives the new quota: a request for 5,000,000 bytes is granted, while a
        // request for 30,000,000 keeps the current 100.
        client.onExceededDatabaseQuota("u", "db", 100, 5_000_000, 0, q -> quota[0] = q);
        assertEquals(5_000_000, quota[0]);
        client.onExceededDatabaseQuota("u", "db", 100, 30_000_000, 0, q -> quota[0] = q);
        assertEquals(100, quota[0]);
    }

    private static ConsoleMessage line(String text) {
        return new ConsoleMessage(text, "file:///a.html", 1, ConsoleMessage.MessageLevel.LOG);
    }
}
