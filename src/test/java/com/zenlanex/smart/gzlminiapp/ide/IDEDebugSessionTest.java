/*
 * Drives the IDE debug flow end to end under Robolectric. A local cloud server holds debug tokens,
 * frameworks and packages, a local MQTT broker carries the traffic, and the client built by
 * ideClient plays the IDE. The app publishes on the app topic; each message is unwrapped from its
 * MQTTData envelope into toIde, where request and answer find it by method or id. The test answers
 * with reply, or with raw publishes on the IDE topic. Each test launches through a UrlRouter
 * route, then steps the main looper with waitFor or timed loops until the expected request,
 * answer, started intent, file or loading-page error appears. tearDown stops the broker and clears
 * every singleton, cloud record and mini app id the tests touch.
 */
package com.zenlanex.smart.gzlminiapp.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.mqtt.MqttAndroidClient;
import com.calverex.smart.mqtt.MqttBrokerStandIn;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallback;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.VerifySignSwitch;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel;
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.ConnectCallBack;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService;
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity;
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppInitPipeLine;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The IDE debug sessions, with a local broker standing for the IDE's channel and the test playing
 * the IDE. The "ideRemote2" route checks the token with the cloud, connects and asks for the IDE's
 * basic parameters; the IDE's requests reach their handlers: a hot reload is answered under its
 * id; once the mini app is on the IDE's logic layer, its main event comes back as a script, a hot
 * reload replaces its package and the second version's reload merges an increment; the IDE is sent
 * the plug-ins' constants and the mini app's first page opens; with the signature check on, the
 * IDE's unsigned package is refused; on the LAN the session runs over a websocket to the IDE's
 * host; a widget opens in the widget debug page. The "addIDEMiniApp" route asks for the package at once on a framework
 * of the IDE's own. A token the cloud does not link fails the launch before any connection, a kit
 * the app does not hold fails it naming the kit, and so does an error answer of the IDE with its
 * error, and a panel of a device the app does not hold, which goes no further; a session connected
 * right after the last one closed stays connected; quick page switches tell the IDE the last
 * inspected page once; the IDE's second-version DOM change reaches the widget pages' channel. The
 * debug entrance route opens the debug settings.
 */
@RunWith(RobolectricTestRunner.class)
public class IDEDebugSessionTest {
    /**
     * Broker address that the local broker is started on and that the app is told to reach. find
     * and stop in tearDown use the same string.
     */
    private static final String BROKER = "tcp://ide.session.test:1883";
    /**
     * Debug token that most tests link in the cloud store. It also forms both topics: the IDE
     * publishes on miniapp/debug/ide/ plus the token, and listens on miniapp/debug/app/ plus the
     * token.
     */
    private static final String TOKEN = "ide-session-1";

    @Rule
    public final OpenPages openPages = new OpenPages();
    /**
     * Holds the source folders and archives that tarGz builds; they are dropped after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * JSON-RPC payloads the IDE client has received from the app, in arrival order. The list is
     * copy-on-write because the MQTT callback adds to it while the test thread iterates through
     * request and answer.
     */
    private final List<JSONObject> toIde = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        // The app's MQTT service and the devtools pop view are destroyed before the broker stops.
        // The static host and token are then blanked, so a later session cannot reuse this test's
        // values.
        MqttClientService.getInstance().destroy();
        IDEDtoolsPopView.Companion.getInstance().destroy();
        // find returns null when the test started no broker on this address, as in the debug
        // entrance test, so the stop is guarded.
        MqttBrokerStandIn broker = MqttBrokerStandIn.find(BROKER);
        if (broker != null) broker.stop();
        MqttClientService.Companion.setMqttHostUrl("");
        MqttClientService.Companion.setWsToken("");
        IDEMessageService.getINSTANCE().setWidgetMiniAppInfo(null);
        IDEMessageService.getINSTANCE().setMiniApp(null);
        IDEMessageService.getINSTANCE().setEnvironment(null);
        GZLEntranceCheckInstant.INSTANCE.setEntranceCheckInstant(null);
        // All mini app ids used anywhere in this class are removed and their prepared entries
        // cleared, whichever test ran. An id left prepared by one test therefore cannot change how
        // another test's launch proceeds.
        for (String id : List.of("ideApp", "ideAppRefused", "ideAppKits", "ideAppLocal", "ideAppReload", "ideWidget", "ideAppError", "ideAppOpen", "ideAppLan", "ideAppSigned")) {
            GZLMiniAppManager.getInstance().removeMiniApp(id, "");
            GZLMiniAppManager.getInstance().setMiniAppPrepared(id, "", null);
        }
        // The token record is removed by field and value. The framework record is removed with
        // null field and value, the same way startWithTheServedFramework clears it before adding
        // its own.
        CloudServer.store().remove("debugToken", "token", TOKEN);
        CloudServer.store().remove("miniProgramFramework", null, null);
        GZLFrameworkManager.clearFramework();
        // Each upload that any test adds is removed by its token, including ones this test may not
        // have added.
        for (String file : List.of("ide-framework", "ide-app-open", "ide-app-1", "ide-app-2", "ide-app-inc", "ide-lang.json")) {
            CloudServer.store().remove("fileUpload", "token", file);
        }
        MiniAppConfig.Companion.init(null);
        // Runs any work the teardown posted to the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRouteConnectsToTheIdeAndAHotReloadIsDealtAndAnswered() throws Exception {
        CloudServer.startOnce();
        // Linking TOKEN in the debugToken store is what the route's cloud check needs. The
        // unlinked-token test leaves this record out and fails before connecting.
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        MqttBrokerStandIn.start(BROKER);
        // The IDE client connects and subscribes before the route runs, so no request the app
        // publishes can go out before something is listening on the app topic.
        MqttAndroidClient ide = ideClient();

        new GZLMiniAppInitPipeLine().run();
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "ideApp");
        bundle.putString("token", TOKEN);
        bundle.putString("mqttHost", BROKER);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route only runs once the init pipeline has set the global config, which the test
        // waits for rather than assuming.
        waitFor(() -> MiniAppConfig.config != null);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "ideRemote2", bundle));

        // The app's first request to the IDE is App.GetBasicParams, carrying the debug token. This
        // test never answers it.
        waitFor(() -> request("App.GetBasicParams") != null);
        assertEquals(TOKEN, request("App.GetBasicParams").getString("token"));

        // A JSON-RPC request with id 77. answer matches on both the id and a result member, so an
        // app request that happened to reuse id 77 is not taken for the reply.
        JSONObject reload = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", "77")
                .fluentPut("method", "Client.HotReload")
                .fluentPut("params", new JSONObject().fluentPut("url", "https://ide.session.test/app.tar.gz"));
        // Every IDE message here goes out as the data of an MQTTData envelope, as JSON text, on
        // the IDE topic, with no user context or listener.
        ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                JSON.toJSONString(new MQTTData("ide-1", reload.toJSONString(), 1, 1)).getBytes()), null, null);

        waitFor(() -> answer("77") != null);
        // The result is compared with Boolean.TRUE, since answer returns the parsed value rather
        // than its text.
        assertEquals(Boolean.TRUE, answer("77").get("result"));
    }

    @Test
    public void aHotReloadOfTheOpenedMiniAppPutsTheIdesNewPackageInItsFolder() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        // Each upload is served under /file/upload/ plus its token. ide-app-1 is the first
        // package, ide-app-2 the full reload, ide-app-inc the increment and ide-lang.json an empty
        // language table.
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-app-1")
                .fluentPut("bytes", tarGz("app-service.js", "App({ v: 1 })")));
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-app-2")
                .fluentPut("bytes", tarGz("app-service.js", "App({ v: 2 })")));
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-app-inc")
                .fluentPut("bytes", tarGz("extra.js", "var extra = 1;")));
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-lang.json")
                .fluentPut("bytes", "{}".getBytes()));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();

        // The SDK is started and the served framework downloaded before the signature switch is
        // touched and the mini app opened.
        startWithTheServedFramework();
        // The release rule's signature check is off, as the IDE's packages are not signed.
        int former = VerifySignSwitch.set(1);
        // The try/finally restores the former switch value even when an assertion fails, because
        // the switch outlives the test.
        try {
            reloadTheOpenedMiniApp(ide);
        } finally {
            VerifySignSwitch.set(former);
        }
    }

    /**
     * Runs the reload sequence on one session. It opens version 1, sends a main event, does a full
     * hot reload to version 2, then sends a second-version increment. Each step waits on what the
     * IDE client receives or on what the package folder holds.
     */
    private void reloadTheOpenedMiniApp(MqttAndroidClient ide) throws Exception {
        openOnTheIde(ide, "ideAppReload", "ide-app-1");
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp("ideAppReload");
        // The package folder comes from the prepared mini app's info. The same File is then read
        // after the open, after the full reload and after the increment.
        File service = new File(GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo()), "app-service.js");
        assertEquals("App({ v: 1 })", new String(Files.readAllBytes(service.toPath()), StandardCharsets.UTF_8));

        // The IDE's main event runs in the mini app's logic layer, which is the IDE's own.
        JSONObject event = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", "87")
                .fluentPut("method", "Client.MainEvent").fluentPut("params", new JSONObject().fluentPut("type", "refresh"));
        ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                JSON.toJSONString(new MQTTData("ide-7", event.toJSONString(), 1, 1)).getBytes()), null, null);
        // The test expects the event's params to be serialized into a call of
        // window.onIDEMainEvent, sent back to the IDE as the code of an App.JsCodeNow request.
        waitFor(() -> request("App.JsCodeNow") != null);
        assertEquals("window.onIDEMainEvent({\"type\":\"refresh\"})",
                request("App.JsCodeNow").getJSONObject("params").getString("code"));

        JSONObject reload = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", "88")
                .fluentPut("method", "Client.HotReload")
                .fluentPut("params", new JSONObject().fluentPut("url", CloudServer.url() + "/file/upload/ide-app-2"));
        ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                JSON.toJSONString(new MQTTData("ide-5", reload.toJSONString(), 1, 1)).getBytes()), null, null);
        // The file is read only after the app has answered id 88, so the check does not race the
        // download.
        waitFor(() -> answer("88") != null);
        assertEquals("App({ v: 2 })", new String(Files.readAllBytes(service.toPath()), StandardCharsets.UTF_8));

        // The second version's reload brings an increment: its files join the package's.
        File extra = new File(service.getParentFile(), "extra.js");
        // Unlike the first reload, params here is a JSON string, not an object, and it holds
        // info.incCodeDownloadUrl.
        JSONObject increment = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", "89")
                .fluentPut("method", "Client.2.HotReload")
                .fluentPut("params", new JSONObject().fluentPut("info", new JSONObject()
                        .fluentPut("incCodeDownloadUrl", CloudServer.url() + "/file/upload/ide-app-inc")).toJSONString());
        ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                JSON.toJSONString(new MQTTData("ide-6", increment.toJSONString(), 1, 1)).getBytes()), null, null);
        // No answer is awaited for the increment; the test waits for extra.js to appear. It then
        // checks that app-service.js kept version 2, so the increment added files without
        // restoring the old package.
        waitFor(extra::exists);
        assertEquals("var extra = 1;", new String(Files.readAllBytes(extra.toPath()), StandardCharsets.UTF_8));
        assertEquals("App({ v: 2 })", new String(Files.readAllBytes(service.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theIdeOpensAMiniAppAndItsFirstPageReachesTheContainer() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        // The package's app config names pages/index/index as the entry page, and the service
        // manifest lists app-service.js. The second started intent must carry that path.
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-app-open").fluentPut("bytes", tarGz(
                "app-config.json", "{\"entryPagePath\":\"pages/index/index\",\"pages\":{\"pages/index/index\":{}}}",
                "app-service.json", "{\"scripts\":[\"/app-service.js\"]}", "app-service.js", "App({})")));
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-lang.json")
                .fluentPut("bytes", "{}".getBytes()));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();
        startWithTheServedFramework();
        // The signature check is off for this launch as in the reload test, and the finally block
        // restores the prior value.
        int former = VerifySignSwitch.set(1);
        try {
            openOnTheIde(ide, "ideAppOpen", "ide-app-open");
            // The IDE's logic layer gets the plug-ins' constants through the mini app's API channel.
            waitFor(() -> request("App.ConstantsInfo") != null);
            assertTrue(request("App.ConstantsInfo").getJSONObject("params").getString("code")
                    .contains("window.gzlConstant.initialProperties = "));
            // The constants request is answered as the IDE would answer it before the started
            // intents are collected.
            reply(ide, request("App.ConstantsInfo"), "ok");
            // The loading page, then the first page of the mini app.
            List<Intent> started = new java.util.ArrayList<>();
            // Up to 200 rounds, each advancing the main looper 50 ms and sleeping 50 ms, at most
            // about 20 seconds. The loop collects started intents until two have arrived.
            for (int i = 0; i < 200 && started.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) started.add(next);
                Thread.sleep(50);
            }
            assertEquals(2, started.size());
            // Index 1 is the page after the loading page. It carries the mini app id and the entry
            // path from app-config.json as extras.
            Intent page = started.get(1);
            assertEquals(GZLActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("ideAppOpen", page.getStringExtra("miniAppId"));
            assertEquals("pages/index/index", page.getStringExtra("pagePath"));
        } finally {
            VerifySignSwitch.set(former);
        }
    }

    @Test
    public void whileTheSignatureCheckIsOnTheIdesUnsignedPackageIsRefused() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-app-1")
                .fluentPut("bytes", tarGz("app-service.js", "App({ v: 1 })")));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();
        startWithTheServedFramework();
        // Errors shown on the loading page come through the live bus. observeForever needs no
        // lifecycle owner, so the observer is removed in finally to keep later tests' events out
        // of this list.
        List<LoadingPageShowErrorModel> errors = new CopyOnWriteArrayList<>();
        Observer<LoadingPageShowErrorModel> observer = errors::add;
        ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().observeForever(observer);
        // 0 is the value this test runs the check with, while the other launching tests use 1.
        int former = VerifySignSwitch.set(0);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("miniAppId", "ideAppSigned");
            bundle.putString("token", TOKEN);
            bundle.putString("mqttHost", BROKER);
            UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity.class).setup().get(), "ideRemote2", bundle));
            waitFor(() -> request("App.GetBasicParams") != null);
            // An empty kits object and jssdkVersion 1.0.0 let the launch reach the package
            // request, which the test waits for next.
            reply(ide, request("App.GetBasicParams"), new JSONObject().fluentPut("widget", false)
                    .fluentPut("kits", new JSONObject()).fluentPut("jssdkVersion", "1.0.0"));
            waitFor(() -> request("App.GetMiniAppPackage2") != null);
            reply(ide, request("App.GetMiniAppPackage2"), new JSONObject()
                    .fluentPut("info", new JSONObject().fluentPut("miniProgramId", "ideAppSigned").fluentPut("miniProgramName", "IDE App")
                            .fluentPut("codeDownloadUrl", CloudServer.url() + "/file/upload/ide-app-1")
                            .fluentPut("authControlVO", new JSONObject()))
                    .fluentPut("route", "godzilla://ideAppSigned/pages/index").fluentPut("panel", false));
            // Up to 100 rounds of 100 ms looper time plus a 20 ms sleep, stopping at the first
            // loading-page error.
            for (int i = 0; i < 100 && errors.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // No debug type lets an IDE package pass the check: it fails as a bad signature.
            assertEquals(1, errors.size());
            assertEquals("10005", errors.get(0).getCheckResult().errorCode);
            // request returning null shows App.StartUp was never sent, so the refused package
            // stops before the IDE's logic layer is started.
            assertEquals(null, request("App.StartUp"));
        } finally {
            VerifySignSwitch.set(former);
            ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().removeObserver(observer);
        }
    }

    @Test
    public void aWidgetOfTheIdeOpensInTheWidgetDebugPage() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-lang.json")
                .fluentPut("bytes", "{}".getBytes()));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();

        startWithTheServedFramework();
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "ideWidget");
        bundle.putString("token", TOKEN);
        bundle.putString("mqttHost", BROKER);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "ideRemote2", bundle));

        waitFor(() -> request("App.GetBasicParams") != null);
        // widget true sends the launch down the widget path; the rest of the answer matches the
        // one openOnTheIde gives.
        reply(ide, request("App.GetBasicParams"), new JSONObject().fluentPut("widget", true)
                .fluentPut("kits", new JSONObject()).fluentPut("jssdkVersion", "1.0.0"));
        waitFor(() -> request("App.GetMiniAppPackage2") != null);
        reply(ide, request("App.GetMiniAppPackage2"), new JSONObject()
                .fluentPut("info", new JSONObject().fluentPut("miniProgramId", "ideWidget").fluentPut("miniProgramName", "IDE Widget")
                        .fluentPut("codeDownloadUrl", "https://ide.session.test/widget.tar.gz")
                        .fluentPut("authControlVO", new JSONObject()))
                .fluentPut("route", "godzilla://ideWidget").fluentPut("panel", false)
                .fluentPut("langKey", "en").fluentPut("langUrl", CloudServer.url() + "/file/upload/ide-lang.json"));
        // App.StartUp still reaches the IDE for a widget, and the test leaves it unanswered.
        waitFor(() -> request("App.StartUp") != null);
        Intent started = null;
        // The widget page is recognised by its intent action, not by a component class. Any other
        // started intent read on the way is skipped, for up to 100 rounds.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity".equals(next.getAction())) started = next;
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals("ideWidget", started.getStringExtra("miniAppId"));
        // The widget's package is not fetched here: the widget page takes its URL.
        assertEquals("https://ide.session.test/widget.tar.gz", JSON.parseObject(started.getStringExtra("miniAppInfo"))
                .getJSONObject("widgetInfoVO").getString("codeDownloadUrl"));
    }

    @Test
    public void onTheLanTheRouteTalksToTheIdesHostOverAWebsocket() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        List<String> atIde = new CopyOnWriteArrayList<>();
        // A websocket server on a free local port plays the IDE's LAN host. It sends ping to each
        // new connection and records every text the app sends.
        org.java_websocket.server.WebSocketServer lanIde = new org.java_websocket.server.WebSocketServer(
                new java.net.InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(org.java_websocket.WebSocket conn, org.java_websocket.handshake.ClientHandshake handshake) {
                conn.send("ping");
            }

            @Override
            public void onMessage(org.java_websocket.WebSocket conn, String message) {
                atIde.add(message);
            }

            @Override
            public void onClose(org.java_websocket.WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(org.java_websocket.WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        lanIde.start();
        try {
            // Port 0 asks the system for a free port. The loop waits up to about 2 seconds until
            // getPort reports the bound port, which the lanHost URL needs.
            for (int i = 0; i < 100 && lanIde.getPort() <= 0; i++) Thread.sleep(20);
            new GZLMiniAppInitPipeLine().run();
            waitFor(() -> MiniAppConfig.config != null);
            Bundle bundle = new Bundle();
            bundle.putString("miniAppId", "ideAppLan");
            bundle.putString("token", TOKEN);
            // lanHost is given in place of mqttHost, as a ws URL on the bound port.
            bundle.putString("lanHost", "ws://127.0.0.1:" + lanIde.getPort());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "ideRemote2", bundle));

            // The IDE's heartbeat is answered, and the session's first request comes as a segment.
            waitFor(() -> atIde.contains("pong"));
            // The app must first answer the ping with pong; only then is the basic-params request
            // looked for among the same texts.
            waitFor(() -> atIde.stream().anyMatch(m -> m.contains("App.GetBasicParams")));
            String segment = atIde.stream().filter(m -> m.contains("App.GetBasicParams")).findFirst().get();
            // Each text is an MQTTData envelope, so it is parsed twice: first the envelope, then
            // its data as the JSON-RPC request.
            JSONObject basic = JSON.parseObject(JSON.parseObject(segment, MQTTData.class).getData());
            assertEquals(TOKEN, basic.getString("token"));
            assertTrue(MqttClientService.isLan());
        } finally {
            // stop waits up to a second for the server to close. The static LAN host is cleared so
            // that later sessions do not pick up this address.
            lanIde.stop(1000);
            MqttClientService.Companion.setLanIdeHost("");
        }
    }

    @Test
    public void theAddIdeMiniAppRouteAsksForThePackageOnTheIdesOwnFramework() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();

        new GZLMiniAppInitPipeLine().run();
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "ideAppLocal");
        bundle.putString("token", TOKEN);
        bundle.putString("mqttHost", BROKER);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        waitFor(() -> MiniAppConfig.config != null);
        // addIDEMiniApp is launched with the same bundle fields as ideRemote2 and sends the same
        // first request.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "addIDEMiniApp", bundle));

        waitFor(() -> request("App.GetBasicParams") != null);
        // A framework of the IDE's own skips the kit checks and the framework download.
        JSONObject basic = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", request("App.GetBasicParams").getString("id"))
                .fluentPut("result", new JSONObject().fluentPut("customFramework", true).fluentPut("jssdkVersion", "9.9.9").toJSONString());
        ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                JSON.toJSONString(new MQTTData("ide-4", basic.toJSONString(), 1, 1)).getBytes()), null, null);
        waitFor(() -> request("App.GetMiniAppPackage2") != null);
    }

    @Test
    public void aTokenTheCloudDoesNotLinkFailsTheLaunchBeforeAnyConnection() throws Exception {
        // No debugToken record is added, so the cloud does not know ide-unknown.
        CloudServer.startOnce();
        MqttBrokerStandIn.start(BROKER);
        // The IDE client is connected only so that its silence can be checked: toIde must stay
        // empty.
        ideClient();
        List<LoadingPageShowErrorModel> errors = new CopyOnWriteArrayList<>();
        Observer<LoadingPageShowErrorModel> observer = errors::add;
        ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().observeForever(observer);
        try {
            new GZLMiniAppInitPipeLine().run();
            Bundle bundle = new Bundle();
            bundle.putString("miniAppId", "ideAppRefused");
            bundle.putString("token", "ide-unknown");
            bundle.putString("mqttHost", BROKER);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            waitFor(() -> MiniAppConfig.config != null);
            UrlRouter.execute(UrlRouter.makeBuilder(host, "ideRemote2", bundle));

            // The loading page is told of the failure a second later.
            for (int i = 0; i < 100 && errors.isEmpty(); i++) {
                // Each round advances the looper 100 ms, which leaves room within 100 rounds for
                // the delayed error.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(1, errors.size());
            assertEquals("10001", errors.get(0).getCheckResult().errorCode);
            // No MQTT connection was made for the refused token.
            assertFalse(MqttClientService.getInstance().isConnected("ide-unknown"));
            assertTrue(toIde.isEmpty());
        } finally {
            ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().removeObserver(observer);
        }
    }

    @Test
    public void aKitThisAppDoesNotHoldFailsTheLaunchNamingTheKit() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();
        List<LoadingPageShowErrorModel> errors = new CopyOnWriteArrayList<>();
        Observer<LoadingPageShowErrorModel> observer = errors::add;
        ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().observeForever(observer);
        try {
            new GZLMiniAppInitPipeLine().run();
            Bundle bundle = new Bundle();
            bundle.putString("miniAppId", "ideAppKits");
            bundle.putString("token", TOKEN);
            bundle.putString("mqttHost", BROKER);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            waitFor(() -> MiniAppConfig.config != null);
            UrlRouter.execute(UrlRouter.makeBuilder(host, "ideRemote2", bundle));
            waitFor(() -> request("App.GetBasicParams") != null);

            // The base kit is left out of the comparison, whatever version the IDE names.
            JSONObject kits = new JSONObject(new java.util.LinkedHashMap<>()).fluentPut("thing-kit", "99.0.0")
                    .fluentPut("Device-Kit", "1.0.0");
            // result here is the object itself, not JSON text as in the addIDEMiniApp test; both
            // forms are sent by these tests.
            JSONObject basic = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", request("App.GetBasicParams").getString("id"))
                    .fluentPut("result", new JSONObject().fluentPut("widget", false).fluentPut("kits", kits).fluentPut("jssdkVersion", "1.0.0"));
            ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                    JSON.toJSONString(new MQTTData("ide-2", basic.toJSONString(), 1, 1)).getBytes()), null, null);
            for (int i = 0; i < 100 && errors.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(1, errors.size());
            assertEquals("The kit Device-Kit 1.0.0 of the mini app does not match this app",
                    errors.get(0).getCheckResult().errorMessage);
            // The launch stops at the kit check and never asks for the package.
            assertEquals(null, request("App.GetMiniAppPackage2"));
        } finally {
            ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().removeObserver(observer);
        }
    }

    @Test
    public void aPreReleaseFrameworkWithoutANumberPassesForTheIdesSameVersion() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();
        // The served framework's version is the pre-release text 2.0.0-beta, and the IDE's answer
        // names exactly the same text.
        startWithTheServedFramework("2.0.0-beta");
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "ideApp");
        bundle.putString("token", TOKEN);
        bundle.putString("mqttHost", BROKER);
        UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity.class).setup().get(), "ideRemote2", bundle));
        waitFor(() -> request("App.GetBasicParams") != null);
        reply(ide, request("App.GetBasicParams"), new JSONObject().fluentPut("widget", false)
                .fluentPut("kits", new JSONObject()).fluentPut("jssdkVersion", "2.0.0-beta"));
        // The framework matches, so the launch goes on to ask for the package.
        waitFor(() -> request("App.GetMiniAppPackage2") != null);
    }

    @Test
    public void aPanelOfADeviceThisAppDoesNotHoldFailsTheLaunchAndGoesNoFurther() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();
        List<LoadingPageShowErrorModel> errors = new CopyOnWriteArrayList<>();
        Observer<LoadingPageShowErrorModel> observer = errors::add;
        ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().observeForever(observer);
        try {
            startWithTheServedFramework();
            Bundle bundle = new Bundle();
            bundle.putString("miniAppId", "ideApp");
            bundle.putString("token", TOKEN);
            bundle.putString("mqttHost", BROKER);
            UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity.class).setup().get(), "ideRemote2", bundle));
            waitFor(() -> request("App.GetBasicParams") != null);
            reply(ide, request("App.GetBasicParams"), new JSONObject().fluentPut("widget", false)
                    .fluentPut("kits", new JSONObject()).fluentPut("jssdkVersion", "1.0.0"));
            waitFor(() -> request("App.GetMiniAppPackage2") != null);
            // panel true with a deviceId in the route query takes the launch to a device lookup;
            // dev-unknown is not one this app holds.
            reply(ide, request("App.GetMiniAppPackage2"), new JSONObject()
                    .fluentPut("info", new JSONObject().fluentPut("miniProgramId", "ideApp").fluentPut("authControlVO", new JSONObject()))
                    .fluentPut("route", "godzilla://ideApp/pages/index?deviceId=dev-unknown").fluentPut("panel", true));
            // A fixed 40 rounds rather than stopping at the first error. A second error, if one
            // came, would therefore be counted by the assertion that follows.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(1, errors.size());
            assertEquals("Ide deviceId not exist", errors.get(0).getCheckResult().errorMessage);
        } finally {
            ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().removeObserver(observer);
        }
    }

    @Test
    public void anErrorAnswerOfTheIdeFailsTheLaunchWithTheIdesError() throws Exception {
        CloudServer.startOnce();
        CloudServer.store().add("debugToken", new JSONObject().fluentPut("token", TOKEN));
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();
        List<LoadingPageShowErrorModel> errors = new CopyOnWriteArrayList<>();
        Observer<LoadingPageShowErrorModel> observer = errors::add;
        ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().observeForever(observer);
        try {
            new GZLMiniAppInitPipeLine().run();
            waitFor(() -> MiniAppConfig.config != null);
            Bundle bundle = new Bundle();
            bundle.putString("miniAppId", "ideAppError");
            bundle.putString("token", TOKEN);
            bundle.putString("mqttHost", BROKER);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "ideRemote2", bundle));
            waitFor(() -> request("App.GetBasicParams") != null);

            // An error member with code 3 and a message takes the place of result. The
            // loading-page error must carry the same code as in the unknown-token case, and the
            // IDE's message in its text.
            JSONObject refusal = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", request("App.GetBasicParams").getString("id"))
                    .fluentPut("error", new JSONObject().fluentPut("code", 3).fluentPut("message", "no project open"));
            ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                    JSON.toJSONString(new MQTTData("ide-8", refusal.toJSONString(), 1, 1)).getBytes()), null, null);
            for (int i = 0; i < 100 && errors.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(1, errors.size());
            assertEquals("10001", errors.get(0).getCheckResult().errorCode);
            assertTrue(errors.get(0).getCheckResult().errorMessage.contains("no project open"));
            // After the error answer, the package is never requested.
            assertEquals(null, request("App.GetMiniAppPackage2"));
        } finally {
            ThingLiveBus.of(LoadingPageShowErrorEvent.class).onEvent().removeObserver(observer);
        }
    }

    @Test
    public void aSessionConnectedRightAfterTheLastClosedStaysConnected() throws Exception {
        // The first session connects fully and is then closed through the message service before a
        // second startConnect on the same token.
        connectDirectly();
        IDEMessageService.getINSTANCE().destroy();
        List<String> connected = new CopyOnWriteArrayList<>();
        IDEMessageService.getINSTANCE().startConnect(TOKEN, new ConnectCallBack() {
            @Override
            public void success() {
                connected.add("ok");
            }

            @Override
            public void fail(String errorInfo) {
                connected.add(errorInfo);
            }
        });
        waitFor(() -> !connected.isEmpty());
        // After the success callback, the looper runs another 300 ms. A late failure or disconnect
        // left over from the closed session would then show in connected or in isConnected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("ok"), connected);
        assertTrue(MqttClientService.getInstance().isConnected(TOKEN));
    }

    @Test
    public void quickPageSwitchesTellTheIdeTheLastInspectedPageOnce() throws Exception {
        connectDirectly();

        GZLIDEV8Environment environment = new GZLIDEV8Environment();
        // Two calls in a row. After 250 ms of looper time only the later page id is expected at
        // the IDE.
        environment.sendSetInspectedPage("page-1");
        environment.sendSetInspectedPage("page-2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        waitFor(() -> request("App.SetInspectedPage") != null);
        // A further wait and idle give a second send the chance to arrive before the count is
        // checked to be exactly one.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, toIde.stream().filter(m -> "App.SetInspectedPage".equals(m.getString("method"))).count());
        assertEquals("page-2", request("App.SetInspectedPage").getJSONObject("params").getString("pageId"));
    }

    @Test
    public void aSecondVersionDomChangeOfTheIdeReachesTheWidgetPages() throws Exception {
        MqttAndroidClient ide = connectDirectly();
        List<String> changes = new CopyOnWriteArrayList<>();
        Observer<String> observer = changes::add;
        ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent.class).domChange().observeForever(observer);
        try {
            // Its params come as a JSON text, read a second time.
            JSONObject change = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("method", "Client.2.DomChange")
                    .fluentPut("params", new JSONObject().fluentPut("thingPageId", "page-9").fluentPut("dom", "<view/>").toJSONString());
            ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                    JSON.toJSONString(new MQTTData("ide-3", change.toJSONString(), 1, 1)).getBytes()), null, null);
            // The live bus delivers the params as text, which is parsed here to read its fields.
            waitFor(() -> !changes.isEmpty());
            assertEquals("page-9", JSON.parseObject(changes.get(0)).getString("thingPageId"));
            assertEquals("<view/>", JSON.parseObject(changes.get(0)).getString("dom"));
        } finally {
            ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent.class).domChange().removeObserver(observer);
        }
    }

    @Test
    public void theDebugEntranceRouteOpensTheDebugSettings() {
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "miniapp_debug_entrance", new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the host activity's shadow, not from the application's, as the
        // route starts the settings from the host.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GZLDebugSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The "ideRemote2" route opens the mini app, the test answering as the IDE, until the IDE's
     * logic layer is told of the mini app, which then holds the IDE's release.
     */
    private void openOnTheIde(MqttAndroidClient ide, String miniAppId, String packageToken) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", miniAppId);
        bundle.putString("token", TOKEN);
        bundle.putString("mqttHost", BROKER);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "ideRemote2", bundle));

        waitFor(() -> request("App.GetBasicParams") != null);
        // A non-widget, kit-free answer, so the launch asks for the package next.
        reply(ide, request("App.GetBasicParams"), new JSONObject().fluentPut("widget", false)
                .fluentPut("kits", new JSONObject()).fluentPut("jssdkVersion", "1.0.0"));
        waitFor(() -> request("App.GetMiniAppPackage2") != null);
        // The package answer gives the download URL on the cloud server, a route on the mini app
        // id, no panel, and a language key with its table URL.
        reply(ide, request("App.GetMiniAppPackage2"), new JSONObject()
                .fluentPut("info", new JSONObject().fluentPut("miniProgramId", miniAppId).fluentPut("miniProgramName", "IDE App")
                        .fluentPut("codeDownloadUrl", CloudServer.url() + "/file/upload/" + packageToken)
                        .fluentPut("authControlVO", new JSONObject()))
                .fluentPut("route", "godzilla://" + miniAppId + "/pages/index").fluentPut("panel", false)
                .fluentPut("langKey", "en").fluentPut("langUrl", CloudServer.url() + "/file/upload/ide-lang.json"));
        // StartUp and InitGZLConstants are each answered ok in turn. The helper returns once
        // App.MiniAppInfo has been sent, leaving that request unanswered.
        waitFor(() -> request("App.StartUp") != null);
        reply(ide, request("App.StartUp"), "ok");
        waitFor(() -> request("App.InitGZLConstants") != null);
        reply(ide, request("App.InitGZLConstants"), "ok");
        waitFor(() -> request("App.MiniAppInfo") != null);
    }

    /**
     * The SDK started, with the framework the cloud serves fetched, as the app's first network step does.
     * Its nonce is its own: the framework's folder and script caches go by it, and another test's
     * framework of this version has another service.js.
     */
    private void startWithTheServedFramework() throws Exception {
        // 2.0.0 is the served version unless a test needs another one, as the pre-release test
        // does.
        startWithTheServedFramework("2.0.0");
    }

    private void startWithTheServedFramework(String version) throws Exception {
        // The framework archive holds only service.js. Any earlier framework record is removed
        // first, so the cloud serves only the one added here.
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "ide-framework")
                .fluentPut("bytes", tarGz("service.js", "var service = 1;")));
        CloudServer.store().remove("miniProgramFramework", null, null);
        CloudServer.store().add("miniProgramFramework", new JSONObject().fluentPut("jssdkVersion", version)
                .fluentPut("jssdkUrl", CloudServer.url() + "/file/upload/ide-framework")
                .fluentPut("randomNumber", "ide-r1").fluentPut("versionStatus", 1));
        new GZLMiniAppInitPipeLine().run();
        waitFor(() -> MiniAppConfig.config != null);
        // The download is started by hand and awaited until its status reads DOWNLOAD_SUCCESS. A
        // failed download makes waitFor fail after ten seconds.
        GZLFrameworkManager.downloadFramework(null);
        waitFor(() -> GZLFrameworkManager.getDownloadStatus() == GZLFrameworkManager.DOWNLOAD_SUCCESS);
    }

    private void reply(MqttAndroidClient ide, JSONObject request, Object result) throws Exception {
        // Answers a request under its own id. The envelope id is ide-r plus that id, for example
        // request id 5 gives ide-r5. result may be text such as ok or a JSONObject.
        JSONObject answer = new JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("id", request.getString("id")).fluentPut("result", result);
        ide.publish("miniapp/debug/ide/" + TOKEN, new MqttMessage(
                JSON.toJSONString(new MQTTData("ide-r" + request.getString("id"), answer.toJSONString(), 1, 1)).getBytes()), null, null);
    }

    /** A package of the given files (name, text, ...). */
    private byte[] tarGz(String... files) throws Exception {
        File src = folder.newFolder();
        // Arguments come in pairs, name then text, so three files take six arguments. Each file is
        // written in UTF-8 into a fresh folder.
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(src, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        File archive = new File(folder.getRoot(), src.getName() + ".tar.gz");
        // Runs the system tar with -C on the fresh folder, so the files sit at the archive's top
        // level. A non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());
        return Files.readAllBytes(archive.toPath());
    }

    /** The app connected to the IDE's broker as the connect step does it, with no mini app open. */
    private MqttAndroidClient connectDirectly() throws Exception {
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        MqttBrokerStandIn.start(BROKER);
        MqttAndroidClient ide = ideClient();
        // The static host and token are set by hand in place of the route before startConnect
        // runs. The helper fails unless the only callback received is success.
        MqttClientService.Companion.setMqttHostUrl(BROKER);
        MqttClientService.Companion.setWsToken(TOKEN);
        List<String> connected = new CopyOnWriteArrayList<>();
        IDEMessageService.getINSTANCE().startConnect(TOKEN, new ConnectCallBack() {
            @Override
            public void success() {
                connected.add("ok");
            }

            @Override
            public void fail(String errorInfo) {
                connected.add(errorInfo);
            }
        });
        waitFor(() -> !connected.isEmpty());
        assertEquals(List.of("ok"), connected);
        return ide;
    }

    private JSONObject request(String method) {
        // Returns the first message with that method, so a repeated request yields the earliest
        // one; it returns null when none has arrived yet.
        for (JSONObject message : toIde) {
            if (method.equals(message.getString("method"))) return message;
        }
        return null;
    }

    private JSONObject answer(String id) {
        // Needs both a matching id and a result member, so only the app's answers count, never its
        // requests.
        for (JSONObject message : toIde) {
            if (id.equals(message.getString("id")) && message.containsKey("result")) return message;
        }
        return null;
    }

    /** The IDE's side: reads the app's segments on its topic. */
    private MqttAndroidClient ideClient() throws Exception {
        // The client id is ide_ plus the token, and no context is passed.
        MqttAndroidClient ide = new MqttAndroidClient(null, BROKER, "ide_" + TOKEN);
        ide.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String text = message.toString();
                // Texts not starting with { are skipped. Any other text is parsed as an envelope,
                // and its data is parsed again into the JSON-RPC message stored in toIde.
                if (!text.startsWith("{")) return;
                toIde.add(JSON.parseObject(JSON.parseObject(text, MQTTData.class).getData()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        ide.connect(new MqttConnectOptions(), null, null);
        // Subscribes at QoS 0 on the app-to-IDE topic, after connecting.
        ide.subscribe("miniapp/debug/app/" + TOKEN, 0, null);
        return ide;
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round so that
     * posted work can run. The condition is checked once more at the end, so a success at the last
     * moment still passes. An interrupt becomes an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
