/*
 * Runs MqttClientService against a broker that MqttBrokerStandIn starts at BROKER. A second
 * MqttAndroidClient plays the IDE: it publishes on "miniapp/debug/ide/<token>" and records in
 * toIde what arrives on "miniapp/debug/app/<token>". Connect outcomes go into results through
 * callback(). Replies arrive asynchronously, so waitFor alternates between idling the main looper
 * and sleeping until its condition holds. tearDown destroys the service and pop view singletons,
 * stops any broker and clears the host URL, so each test starts unconnected.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.mqtt.MqttAndroidClient;
import com.calverex.smart.mqtt.MqttBrokerStandIn;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallback;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData;
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity;
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.OpenPages;

/**
 * The IDE debug channel over MQTT: the app connects with the debug token, answers the IDE's
 * heartbeat, sends long messages in segments, and its status pop follows the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttClientServiceTest {
    /**
     * Passed to the service as its host URL, and used as the key when the broker is started, found
     * and stopped.
     */
    private static final String BROKER = "tcp://ide.debug.test:1883";

    @Rule
    public final OpenPages openPages = new OpenPages();

    /**
     * Payloads the IDE client received, in arrival order; the first test relies on "pong" coming
     * first, ahead of the segments at indexes 1 and 2.
     */
    private final List<String> toIde = new ArrayList<>();
    /**
     * One entry per connect outcome: "success", or "fail " followed by the error info.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).build());
        // Set before any connect, so the service dials the broker at BROKER.
        MqttClientService.Companion.setMqttHostUrl(BROKER);
    }

    @After
    public void tearDown() {
        // The service and the pop view are singletons that outlive a test, so both are torn down
        // here; a test may never have started a broker, hence the null check.
        MqttClientService.getInstance().destroy();
        IDEDtoolsPopView.Companion.getInstance().destroy();
        MqttBrokerStandIn broker = MqttBrokerStandIn.find(BROKER);
        if (broker != null) broker.stop();
        MqttClientService.Companion.setMqttHostUrl("");
        // Runs anything the teardown posted to the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsAnswersTheHeartbeatSendsSegmentsAndShowsItsState() throws Exception {
        MqttBrokerStandIn broker = MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient("tok1");
        // The pop view is started before the connect, and the status text checked below tracks the
        // connection from unconnected to connected and back.
        IDEDtoolsPopView.Companion.getInstance().start();
        GZLDebugSettingActivity page = Robolectric.buildActivity(GZLDebugSettingActivity.class).setup().get();
        TextView status = page.findViewById(R.id.ide_tv_status);
        assertEquals(page.getString(R.string.gzl_ide_status_unconnected), status.getText().toString());

        // Connect with the same token the IDE client listens on, so replies reach toIde.
        MqttClientService.getInstance().connect("tok1", callback());
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("success"), results);
        assertTrue(MqttClientService.getInstance().isConnected("tok1"));

        // The IDE's "ping" on its topic must be answered by a "pong" on the app's topic.
        ide.publish("miniapp/debug/ide/tok1", new MqttMessage("ping".getBytes()), null, null);
        waitFor(() -> toIde.contains("pong"));
        assertEquals(page.getString(R.string.gzl_ide_status_connected), status.getText().toString());

        StringBuilder text = new StringBuilder();
        // Builds 35000 characters cycling through a to z. They must arrive as exactly two segments
        // (total 2), so the segment size here lies between 17500 and 34999 characters.
        for (int i = 0; i < 35000; i++) text.append((char) ('a' + i % 26));
        MqttClientService.getInstance().sendMessage(text.toString());
        // Three messages in all: the earlier "pong" at index 0, then the two segments.
        waitFor(() -> toIde.size() == 3);
        MQTTData first = JSON.parseObject(toIde.get(1), MQTTData.class);
        MQTTData second = JSON.parseObject(toIde.get(2), MQTTData.class);
        assertEquals(2, first.getTotal());
        // Joining index 1 then index 2 must give back the text, so the segments arrive in order
        // here.
        assertEquals(text.toString(), first.getData() + second.getData());

        // Stopping the broker drops the connection; once the main looper idles, the status shows
        // unconnected again.
        broker.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.gzl_ide_status_unconnected), status.getText().toString());
    }

    @Test
    public void withNoBrokerTheConnectFailsAndAnotherTokenIsNotConnected() {
        // No broker has been started yet, so the connect must end in the fail callback.
        MqttClientService.getInstance().connect("tok2", callback());
        waitFor(() -> !results.isEmpty());
        assertTrue(results.get(0).startsWith("fail"));

        // The same singleton is retried with the same token once a broker is up; results is
        // cleared so the wait sees only the new outcome.
        MqttBrokerStandIn.start(BROKER);
        results.clear();
        MqttClientService.getInstance().connect("tok2", callback());
        waitFor(() -> !results.isEmpty());
        assertTrue(MqttClientService.getInstance().isConnected("tok2"));
        // isConnected is tied to the token: a different token reads false even while the channel
        // is connected.
        assertTrue(!MqttClientService.getInstance().isConnected("other"));
    }

    @Test
    public void afterALostConnectionTheChannelReconnectsAndSubscribesAgain() throws Exception {
        MqttBrokerStandIn.start(BROKER);
        MqttClientService.getInstance().connect("tok3", callback());
        waitFor(() -> !results.isEmpty());

        // Stopping and restarting the broker at the same URL drops the app's connection; the IDE
        // client is created only after the restart.
        MqttBrokerStandIn.find(BROKER).stop();
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient("tok3");
        // 400 ms of main looper time is the window this test gives the service to reconnect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(MqttClientService.getInstance().isConnected("tok3"));

        // A "pong" proves the service subscribed to the IDE topic again after reconnecting, not
        // just reconnected.
        ide.publish("miniapp/debug/ide/tok3", new MqttMessage("ping".getBytes()), null, null);
        waitFor(() -> toIde.contains("pong"));
    }

    /**
     * Each call makes a new callback, but all of them write into the shared results list.
     */
    private ConnectCallBack callback() {
        return new ConnectCallBack() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void fail(String errorInfo) {
                results.add("fail " + errorInfo);
            }
        };
    }

    /** The IDE's side: listens on the app's topic of this token. */
    private MqttAndroidClient ideClient(String token) throws Exception {
        // The client id "ide_" plus the token keeps this client distinct from the app's own
        // connection.
        MqttAndroidClient ide = new MqttAndroidClient(null, BROKER, "ide_" + token);
        ide.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                toIde.add(message.toString());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        // Connect and subscribe are issued without listeners, and the QoS 0 subscription is on the
        // app's topic for this token.
        ide.connect(new MqttConnectOptions(), null, null);
        ide.subscribe("miniapp/debug/app/" + token, 0, null);
        return ide;
    }

    /**
     * Polls for up to 30 s of wall-clock time. It checks again right after idling so it can leave
     * without sleeping. The final assert fails with a message once the deadline passes, and an
     * interrupt is turned into an AssertionError so the test fails.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
