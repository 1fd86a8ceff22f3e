/*
 * Drives AtAuthPlugin through its method channel as Dart would, after MainActivity has set up the
 * Flutter engine. Each reply is stored in answers as a short string, and each event from
 * at_auth_plugin/event goes into events, so each check reads the latest entry. The calls must come
 * in order. Token and environment requests fail with NOT_INITIALIZED until setAuthSDKInfo succeeds
 * with a non-blank appSecret. After that, a token request answers only once the looper runs, and
 * it reports the gateway result as an event.
 */
package com.example.at_auth_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evteria.smart.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One-tap phone auth: the Dart side drives at_auth_plugin/method after MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class AtAuthPluginTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static final String METHOD = "at_auth_plugin/method";

    private final List<String> answers = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    /**
     * Turns each reply into one string: success with its value, error with only its code, or
     * notImplemented, so the asserts compare plain text.
     */
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            answers.add("success " + value);
        }

        @Override
        public void error(String code, String message, Object details) {
            answers.add("error " + code);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    };

    /**
     * Throws an index error if no reply has come yet.
     */
    private String last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void tokenRequestRunsAfterSdkInfoAndReportsTheGatewayResultAsAnEvent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // The listener is attached before any call, so the event from the token request is
        // captured.
        dart.listen("at_auth_plugin/event", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });

        dart.invokeMethod(METHOD, "getLoginToken", null, result);
        assertEquals("error NOT_INITIALIZED", last());
        dart.invokeMethod(METHOD, "checkEnvAvailable", null, result);
        assertEquals("error NOT_INITIALIZED", last());
        // A blank appSecret, here a single space, is refused with INVALID_ARGUMENT.
        dart.invokeMethod(METHOD, "setAuthSDKInfo", Collections.singletonMap("appSecret", " "), result);
        assertEquals("error INVALID_ARGUMENT", last());

        dart.invokeMethod(METHOD, "setAuthSDKInfo", Collections.singletonMap("appSecret", "secret"), result);
        // Success is recognized by resultCode=600000 appearing in the reply's text.
        assertTrue(last(), last().contains("resultCode=600000"));
        dart.invokeMethod(METHOD, "setAuthUIConfig", Collections.singletonMap("privacyPolicyName", "Privacy"), result);
        assertTrue(last(), last().contains("resultCode=600000"));
        // No carrier gateway here: the environment check answers false.
        dart.invokeMethod(METHOD, "checkEnvAvailable", null, result);
        assertEquals("success false", last());
        // A timeOut of 500 is rejected while 3000 is accepted later, so the plugin has a lower
        // bound somewhere between the two.
        dart.invokeMethod(METHOD, "getLoginToken", Collections.singletonMap("timeOut", 500), result);
        assertEquals("error INVALID_ARGUMENT", last());

        int before = answers.size();
        dart.invokeMethod(METHOD, "getLoginToken", Collections.singletonMap("timeOut", 3000), result);
        // No answer has come yet: the token reply is posted to the main looper and arrives only
        // after idling for up to 200 ms.
        assertEquals(before, answers.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(last(), last().contains("resultCode=600000"));
        // The resultCode in the event map names why no token came.
        assertEquals("NO_CARRIER_GATEWAY", ((Map<?, ?>) events.get(events.size() - 1)).get("resultCode"));

        // An unknown method name is answered with notImplemented.
        dart.invokeMethod(METHOD, "unknown", null, result);
        assertEquals("notImplemented", last());
    }

    @Test
    public void otherLoginOnTheSdkPageIsReportedAsAnEvent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterEngine().getDartExecutor().listen("at_auth_plugin/event", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });
        // The plugin instance registered on the engine is needed to build the click listeners.
        AtAuthPlugin plugin = (AtAuthPlugin) activity.getFlutterEngine().getPlugins().get(AtAuthPlugin.class);

        // The SDK's login page (a stand-in that shows none) calls the "more_login_type" view's listener.
        new PluginClickListener(plugin, 0).onClick(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Map<?, ?> event = (Map<?, ?>) events.get(events.size() - 1);
        assertEquals("otherLogin", event.get("type"));
        assertEquals("700001", event.get("resultCode"));
        // The privacy page's cancel only closes that page.
        new PluginClickListener(plugin, 1).onClick(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }
}
