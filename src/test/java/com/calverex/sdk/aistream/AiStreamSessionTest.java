/*
 * Exercises ThingAiStream through its callbacks, recording each one as a string in a list so that
 * one assertion checks both the content and the order. Session creation numbers its channels and
 * refuses a blank agent. Audio init depends on the RECORD_AUDIO permission. Connecting fetches a
 * token from CloudServer, and closing and disconnecting each report a state change. The tests idle
 * the main looper before asserting so that posted callbacks have run.
 */
package com.calverex.sdk.aistream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.calverex.smart.activator.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class AiStreamSessionTest {

    @Test
    public void aSessionOpensWithItsChannelsAndABlankTokenIsRefused() {
        List<String> heard = new ArrayList<>();
        ThingAiStream stream = new ThingAiStream();
        stream.setStreamListener((sessionId, state, code) -> heard.add("state " + state + " " + code));
        SessionCallback callback = new SessionCallback() {
            @Override
            public void onSuccess(String sessionId, Map<String, Integer> send, Map<String, Integer> recv) {
                heard.add(sessionId + " " + send + " " + recv);
            }

            @Override
            public void onError(int code, String message) {
                heard.add(code + " " + message);
            }
        };

        // Channel ids are numbered across the send list, then the receive list. Send ["audio"]
        // gives {audio=1}, and receive ["text", "audio"] gives {text=2, audio=3}.
        stream.createSession("agent-1", Arrays.asList("audio"), Arrays.asList("text", "audio"), callback);
        // The blank agent " " is refused with 39004, and the listener then hears session state 1
        // with that code.
        stream.createSession(" ", Arrays.asList("audio"), Arrays.asList("text"), callback);
        shadowOf(Looper.getMainLooper()).idle();

        // For each session, its callback is heard before its state event.
        assertEquals(Arrays.asList("session_1 {audio=1} {text=2, audio=3}", "state 0 0",
                "39004 Create session failed", "state 1 39004"), heard);
    }

    @Test
    public void theVoiceEngineStartsOnlyWithTheMicrophone() {
        List<String> heard = new ArrayList<>();
        StreamResultCallback callback = new StreamResultCallback() {
            @Override
            public void onSuccess() {
                heard.add("ready");
            }

            @Override
            public void onError(int code, String message) {
                heard.add(code + " " + message);
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        ThingAiStream stream = new ThingAiStream();
        // The first call runs before the permission is granted and fails with 39001. The same call
        // succeeds after the grant.
        stream.initAudio(app, callback);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        stream.initAudio(app, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("39001 record audio permission denied", "ready"), heard);
    }

    @Test
    public void theStreamConnectsWithTheCloudsConnectionInfoAndHearsItsSessionsClose() {
        CloudServer.startOnce();
        List<String> heard = new ArrayList<>();
        ThingAiStream stream = new ThingAiStream();
        stream.setStreamListener(new ThingAiStreamListener() {
            @Override
            public void onSessionStateChanged(String sessionId, int state, int code) {
                heard.add(sessionId + " state " + state + " " + code);
            }

            @Override
            public void onConnectStateChanged(String connectionId, int state, int code) {
                heard.add("connection state " + state + " " + code);
            }
        });
        // The assertion after the wait expects one aiStreamToken row for client type 1 in the
        // cloud store.
        stream.connect(1, "local-key", new ConnectCallback() {
            @Override
            public void onSuccess() {
                heard.add("connected");
            }

            @Override
            public void onError(int code, String message) {
                heard.add(code + " " + message);
            }
        });
        // The two answers are "connected" and connection state 1 with code 0.
        Await.until("the connection's answer", () -> heard.size() == 2);
        assertEquals(1, CloudServer.store().list("aiStreamToken", "clientType", 1).size());

        // A null callback is accepted, and the state change still reaches the listener.
        stream.createSession("agent-1", Arrays.asList("audio"), Arrays.asList("text"), null);
        stream.closeSession("session_1");
        stream.disconnect();
        // Closing reports session state 2 with code 1000, and disconnecting reports connection
        // state 2 with code 0.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("connected", "connection state 1 0", "session_1 state 0 0",
                "session_1 state 2 1000", "connection state 2 0"), heard);
    }
}
