/*
 * Checks how the vendor push receivers pass registration tokens and notification clicks to Dart
 * through the main activity's Flutter engine. The engine's executor records each message as a
 * string, and count tallies the entries that contain a fragment. A failed registration, an
 * unrelated command and an empty token send nothing; two good tokens send two messages. A click
 * that arrives after the activity is destroyed reaches the engine of the next activity.
 */
package com.umeng.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.evteria.smart.MainActivity;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Vendor push: the receivers hand tokens and clicks to the push plugin, which sends them to Dart. */
@RunWith(RobolectricTestRunner.class)
public class UmengPushSdkPluginTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void vendorTokensAndClicksReachDartOnlyWhenValid() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Context context = controller.get();
        // The list belongs to this engine's executor, so messages sent to a later engine do not
        // appear in it.
        List<String> sent = controller.get().getFlutterEngine().getDartExecutor().sentToDart;
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Setting up the activity is expected to have created the default notification channel.
        assertNotNull(notifications.getNotificationChannel("upush_default"));

        UmengMiPushReceiver mi = new UmengMiPushReceiver();
        // A register result with code 1 counts as a failure and sends no token; the same command
        // with code 0 further down does send one.
        mi.onReceiveRegisterResult(context, new MiPushCommandMessage("register", 1, Collections.singletonList("bad")));
        // A set-alias command is not a registration, so even with code 0 it sends no token.
        mi.onCommandResult(context, new MiPushCommandMessage("set-alias", 0, Collections.singletonList("alias")));
        // A registration status with an empty token sends nothing.
        new UmengMeizuPushReceiver().onRegisterStatus(context, new RegisterStatus(""));
        assertEquals(0, count(sent, "onVendorToken"));

        mi.onReceiveRegisterResult(context, new MiPushCommandMessage("register", 0, Collections.singletonList("mi-token")));
        new UmengMeizuPushReceiver().onRegisterStatus(context, new RegisterStatus("mz-token"));
        assertEquals(2, count(sent, "onVendorToken"));
        // The two newest messages are checked in order: the first receiver's token second to last,
        // and the second receiver's vendor tag last.
        assertTrue(sent.toString(), sent.get(sent.size() - 2).contains("token=mi-token"));
        assertTrue(sent.get(sent.size() - 1).contains("vendor=meizu"));

        // A click while no engine is attached waits for the next one.
        controller.pause().stop().destroy();
        mi.onNotificationMessageClicked(context, new MiPushMessage("hello"));
        // The engine of a newly set-up activity is expected to get the pending click exactly once.
        DartExecutor next = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        assertEquals(1, count(next.sentToDart, "umeng_push_sdk onNotificationClick"));
    }

    /**
     * Counts every entry that contains part anywhere, so a fragment that matches several kinds of
     * message counts all of them.
     */
    private static int count(List<String> sent, String part) {
        int n = 0;
        for (String call : sent) {
            if (call.contains(part)) {
                n++;
            }
        }
        return n;
    }
}
