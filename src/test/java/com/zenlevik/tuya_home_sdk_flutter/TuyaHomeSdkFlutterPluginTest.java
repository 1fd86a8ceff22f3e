/*
 * Boots MainActivity under Robolectric and uses its Flutter engine's DartExecutor to call the
 * plugin's method channel and listen on its event channels, as the Dart side would. Each test puts
 * rows into CloudServer's store, makes channel calls, and then checks the channel answers and the
 * store rows those calls changed. Replies are asynchronous: invoke collects them in a list through
 * Await.into, and await, settle and awaitAsTimeRuns run the main looper until a reply appears. The
 * helpers read the activity and dart fields, so start must run first in any test that uses them;
 * the Wi-Fi list test builds its own activity instead.
 */
package com.zenlevik.tuya_home_sdk_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.timer.ui.R;
import com.calverex.smart.timer.ui.activity.TimerActivity;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;
import com.evteria.smart.MainActivity;
import com.evteria.smart.NativeFlutterRouteActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** The device SDK plugin's channels, driven as the Dart side would after MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class TuyaHomeSdkFlutterPluginTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Both fields stay null until start runs, and they are replaced on each call to it.
     */
    private MainActivity activity;
    private DartExecutor dart;

    /**
     * The server is started before the activity is set up, and setup() takes the activity through
     * create, start and resume, so the engine exists when dart is read.
     */
    private void start() {
        CloudServer.startOnce();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * Reads the arguments as key/value pairs: args("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws on the missing value, a key that is not a String throws ClassCastException, a
     * repeated key keeps its last value, and null values are kept.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Calls the plugin as Dart does; its answer lands in the list: the value, or "error CODE". */
    private List<Object> invoke(String method, Map<String, Object> arguments) {
        // The list is returned empty and filled only when the reply is delivered, so the caller
        // must run the main looper (await) before reading it.
        List<Object> answers = new ArrayList<>();
        dart.invokeMethod(TuyaHomeSdkFlutterPlugin.CHANNEL, method, arguments, Await.into(answers));
        return answers;
    }

    /**
     * Runs the main looper at most 1500 times with a 20 ms sleep between runs, about 30 s of real
     * time. Only the first reply is read, and the "no answer" text makes an assertEquals fail by
     * showing that text instead of throwing on an empty list.
     */
    private static Object await(List<Object> answers) throws InterruptedException {
        for (int i = 0; i < 1500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answers.isEmpty() ? "no answer" : answers.get(0);
    }

    /**
     * As await, letting the main thread's clock run on, so that pairing runs poll again and time out;
     * the clock runs at most 2.5 times as fast as real time (Await), so a run's one-minute time-out
     * leaves its poll 24 s to be answered.
     */
    private static Object awaitAsTimeRuns(List<Object> answers) throws InterruptedException {
        // Unlike await, there is no "no answer" fallback here: the first element is read as soon
        // as Await.until returns on the non-empty check.
        Await.until("the pairing's answer", () -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * Suits calls that answer once. Long pairing runs and streams use invoke directly, so the test
     * can change the store while the run waits.
     */
    private Object call(String method, Map<String, Object> arguments) throws InterruptedException {
        return await(invoke(method, arguments));
    }

    /** Lets the cloud's answers reach the main thread. */
    private static void settle() throws InterruptedException {
        // Always runs a fixed 25 rounds, about half a second, whatever arrives. It is used where
        // nothing signals completion: to give an extra event time to show up, or between checks
        // for a pairing token.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Success events are stored as sent, and errors use the same "error CODE" form as invoke's
     * replies, so method and stream results are checked the same way. endOfStream adds nothing, so
     * the list just stops growing.
     */
    private static EventChannel.EventSink collect(List<Object> events) {
        return new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                events.add("error " + errorCode);
            }

            @Override
            public void endOfStream() {
            }
        };
    }

    @Test
    public void accountSignsInWithTheCloudsUsersAndKeepsTheProfile() throws InterruptedException, IOException {
        start();
        CloudStore store = CloudServer.store();
        // add returns the stored row itself, so later reads of nickName and headPic from row show
        // what the plugin's calls wrote; uid is copied from the row's own id.
        JSONObject row = store.add("user", args("userName", "13800000001", "countryCode", "86", "password", "secret"));
        row.put("uid", row.get("id"));

        // The failed sign-ins run while signed out, before the correct password is tried.
        assertEquals("error USER_PASSWD_WRONG", call("loginWithPhonePassword", args("countryCode", "86", "phone", "13800000001", "password", "wrong")));
        assertEquals("error USER_NOT_EXISTS", call("loginWithUserName", args("countryCode", "86", "userName", "nobody", "password", "secret")));
        assertEquals(true, call("loginWithUserName", args("countryCode", "86", "userName", "13800000001", "password", "secret")));
        assertEquals(true, call("updateNickName", args("nickName", "Ann")));
        assertEquals("Ann", row.get("nickName"));
        // A path that does not exist is refused before anything is uploaded.
        assertEquals("error FILE_NOT_FOUND", call("updateUserIcon", args("filePath", "/no/such.png")));
        File avatar = new File(activity.getCacheDir(), "me.png");
        try (FileWriter writer = new FileWriter(avatar)) {
            writer.write("png");
        }
        assertEquals(true, call("updateUserIcon", args("filePath", avatar.getAbsolutePath())));
        // Only the file name is stored, not the cache-dir path that was sent.
        assertEquals("me.png", row.get("headPic"));
        assertEquals(true, call("logout", null));
        // Signed out, a logout fails and is answered false.
        assertEquals(false, call("logout", null));

        // A sent code signs in once.
        store.add("code", args("account", "13800000001", "code", "123456"));
        // The first use of the stored code signs in, and the same code is refused on the second
        // try.
        assertEquals(true, call("loginWithPhoneCode", args("countryCode", "86", "phone", "13800000001", "code", "123456")));
        assertEquals("error CODE_ERROR", call("loginWithPhoneCode", args("countryCode", "86", "phone", "13800000001", "code", "123456")));

        // A third-party token opens an account on its first sign-in and the same one after.
        assertEquals("error AUTH_FAILED", call("loginByAuth2", args("type", "wx", "countryCode", "86", "accessToken", "")));
        assertEquals(true, call("loginByAuth2", args("type", "wx", "countryCode", "86", "accessToken", "tok-1")));
        assertEquals(true, call("loginByAuth2", args("type", "wx", "countryCode", "86", "accessToken", "tok-1")));
        // Two sign-ins with the same token leave exactly one user row that holds it.
        assertEquals(1, store.list("user", "accessToken", "tok-1").size());
        // The SDK's user outlives the test: signed out again, as the other tests find it.
        assertEquals(true, call("logout", null));
    }

    /** A sign-out from Dart reaches the login event service's callbacks, as the native sign-out does. */
    @Test
    public void signingOutTellsTheLoginEventCallbacks() throws InterruptedException {
        start();
        JSONObject row = CloudServer.store().add("user", args("userName", "13800000002", "countryCode", "86", "password", "secret"));
        row.put("uid", row.get("id"));
        assertEquals(true, call("loginWithUserName", args("countryCode", "86", "userName", "13800000002", "password", "secret")));
        List<String> heard = new ArrayList<>();
        // The callback is registered after sign-in, so only the sign-out is recorded.
        MicroContext.<AbsLoginEventService>findServiceByInterface(AbsLoginEventService.class.getName())
                .registerLoginEventCallbacks(new AbsLoginEventService.LoginEventCallback() {
                    @Override
                    public void onLogin() {
                    }

                    @Override
                    public void onLogout() {
                        heard.add("logout");
                    }
                });
        assertEquals(true, call("logout", null));
        // Exactly one entry, so the logout reached the callback once.
        assertEquals(List.of("logout"), heard);
    }

    @Test
    public void homesAndRoomsChangeInTheCloudAndTheLatestDetailReachesTheStream() throws InterruptedException {
        start();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat", "inviteCode", "JOIN42"));
        home.put("homeId", home.get("id"));
        JSONObject room = store.add("room", args("name", "Kitchen", "homeId", home.get("id")));
        room.put("roomId", room.get("id"));
        // The home's rooms list holds the room row object, so updateRoom's rename is what the home
        // detail later shows.
        home.put("rooms", Arrays.asList(room));
        JSONObject other = store.add("home", args("name", "Cabin"));
        other.put("homeId", other.get("id"));

        assertEquals(true, call("updateHome", args("homeId", home.get("id"), "name", "Loft", "lon", 1.5, "lat", 2.5, "geoName", "Town")));
        assertEquals(true, call("updateRoom", args("roomId", room.get("id"), "name", "Pantry")));
        // The memberId that was sent is written to the home row as ownerId.
        assertEquals(true, call("transferHome", args("homeId", home.get("id"), "memberId", 77)));
        assertEquals(77, home.get("ownerId"));
        // Id -1 matches no room row.
        assertEquals("error NOT_FOUND", call("updateRoom", args("roomId", -1, "name", "x")));
        assertEquals("error INVITATION_CODE_INVALID_OR_NOT_EXIST", call("joinHome", args("code", "NOPE")));
        assertEquals(true, call("joinHome", args("code", "JOIN42")));
        // A valid invite code adds one member row to that home.
        assertEquals(1, store.list("member", "homeId", home.get("id")).size());

        List<Object> homeInfo = new ArrayList<>();
        List<Object> events = new ArrayList<>();
        // Both listeners are attached before getHomeDetail is called, so no event can arrive
        // unheard.
        dart.listen(TuyaHomeSdkFlutterPlugin.HOME_INFO_CHANNEL, null, collect(homeInfo));
        dart.listen(TuyaHomeSdkFlutterPlugin.EVENT_CHANNEL, null, collect(events));
        // The first request is overtaken by the second: only the latest home is sent.
        assertEquals(true, call("getHomeDetail", args("homeId", other.get("id"))));
        assertEquals(true, call("getHomeDetail", args("homeId", home.get("id"))));
        // Waits for the first home-info event. settle then gives an overtaken request time to send
        // a second event, which the size check of 1 rules out.
        Map<?, ?> sent = (Map<?, ?>) await(homeInfo);
        settle();
        assertEquals(1, homeInfo.size());
        assertEquals("Loft", sent.get("name"));
        assertEquals("Pantry", ((Map<?, ?>) ((List<?>) sent.get("rooms")).get(0)).get("name"));
        // The id is compared as a long because the store's id is an unknown Number type and the
        // event carries a Long.
        assertEquals(((Number) home.get("id")).longValue(), ((Map<?, ?>) events.get(0)).get("homeId"));
    }

    @Test
    public void scenesAreSavedListedRunOnTheirDevicesAndDeleted() throws InterruptedException {
        start();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Scene home"));
        home.put("homeId", home.get("id"));
        JSONObject lamp = store.add("device", args("devId", "lamp1", "homeId", home.get("id")));

        // An action for device lamp1 whose executorProperty sets data point "1" to true.
        // executeScene later shows this value in lamp's dps.
        Map<String, Object> dp = args("entityId", "lamp1", "executorProperty", args("1", true));
        Map<String, Object> at = args("kind", "timer", "expr", args("kind", "timer", "time", "19:00"));
        Map<?, ?> scene = (Map<?, ?>) call("saveScene", args("homeId", home.get("id"), "name", "Evening", "conditions",
                Arrays.asList(at), "actions", Arrays.asList(dp), "preConditions", Arrays.asList(args("kind", "night"))));
        // The saved action comes back with kind "deviceDp", although the request gave no kind.
        assertEquals("deviceDp", ((Map<?, ?>) ((List<?>) scene.get("actions")).get(0)).get("kind"));
        assertEquals("19:00", ((Map<?, ?>) ((Map<?, ?>) ((List<?>) scene.get("conditions")).get(0)).get("expr")).get("time"));
        List<?> scenes = (List<?>) call("getSceneList", args("homeId", home.get("id")));
        assertEquals("Evening", ((Map<?, ?>) scenes.get(0)).get("name"));

        assertEquals(true, call("executeScene", args("sceneId", scene.get("sceneId"))));
        assertEquals(true, lamp.getJSONObject("dps").get("1"));
        assertEquals(true, call("deleteScene", args("sceneId", scene.get("sceneId"))));
        assertTrue(((List<?>) call("getSceneList", args("homeId", home.get("id")))).isEmpty());

        // A deleted scene, an unknown kind and an unknown home are refused.
        assertEquals("error NOT_FOUND", call("executeScene", args("sceneId", scene.get("sceneId"))));
        assertEquals("error INVALID_SCENE", call("saveScene", args("homeId", home.get("id"), "name", "Rain",
                "conditions", Arrays.asList(args("kind", "rainbow")), "actions", Arrays.asList(dp))));
        // Home id -5 matches no row, so the save is refused even though its action is valid.
        assertEquals("error NOT_FOUND", call("saveScene", args("homeId", -5, "name", "Lost", "actions", Arrays.asList(dp))));
    }

    @Test
    public void pushSwitchesAreSetTypeByTypeAndAnUnknownTypeStops() throws InterruptedException {
        start();
        assertEquals(true, call("setMessagePushStatus", args("types", Arrays.asList("PUSH_ALARM", "PUSH_NOTIFY"), "enabled", true)));
        assertEquals(true, CloudServer.store().find("pushStatus", "type", "PUSH_NOTIFY").get("open"));
        // The types are handled in order: PUSH_FAMILY is written before NOPE stops the call with
        // an error.
        assertEquals("error INVALID_PUSH_TYPE", call("setMessagePushStatus", args("types", Arrays.asList("PUSH_FAMILY", "NOPE"), "enabled", false)));
        // The types before the unknown one were set.
        assertEquals(false, CloudServer.store().find("pushStatus", "type", "PUSH_FAMILY").get("open"));
    }

    @Test
    public void logExportSendsTheNonEmptyLogFiles() throws InterruptedException, IOException {
        start();
        // The start-up steps may already have logged to app.log; an empty file is left out.
        File folder = new File(activity.getFilesDir(), "tlog");
        folder.mkdirs();
        File log = new File(folder, "flutter.log");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("line");
        }
        File empty = new File(folder, "empty.log");
        empty.createNewFile();
        // Takes no arguments, and the reply is a list of absolute file paths.
        List<?> paths = (List<?>) call("fetchLogs", null);
        assertTrue(paths.contains(log.getAbsolutePath()));
        assertFalse(paths.contains(empty.getAbsolutePath()));
    }

    @Test
    public void panelOpensItsRouteThroughTheModuleFrameworkAndUnbindOrderItsPage() throws InterruptedException {
        start();
        // The params map is passed on as extras of the started intent, as the devId check shows.
        assertEquals(true, call("gotoPanel", args("panelName", "flutter_route", "params", args("flutter_path", "/device", "devId", "d1"))));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeFlutterRouteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d1", started.getStringExtra("devId"));
        assertEquals(true, call("gotoPanel", args("panelName", "alarm", "params", args("extra_devid", "d1", "extra_repeat_mode", 2))));
        // The alarm page is built from the exact intent that MainActivity started, so its extras
        // are the ones gotoPanel set.
        TimerActivity alarms = Robolectric.buildActivity(TimerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        alarms.findViewById(R.id.btn_add_alarm).performClick();
        // Repeat mode 2 (every day) hides the new timer's repeat row.
        Intent add = shadowOf(alarms).getNextStartedActivity();
        assertEquals(View.GONE, Robolectric.buildActivity(TimerSettingActivity.class, add).setup().get().findViewById(R.id.rl_add_alarm_repeat_layout).getVisibility());
        // An unknown panel starts nothing, so the queue of started activities is empty afterwards.
        assertEquals("error PANEL_NOT_FOUND", call("gotoPanel", args("panelName", "no_such_panel")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals(true, call("gotoUnBindOrder", args("orderId", "o7", "domainCode", "unbind", "bizCode", "order")));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only orderId appears in the query, and the page URL is built on CloudServer's base URL.
        assertEquals(CloudServer.url() + "/order/unbind?orderId=o7", page.getData().toString());
    }

    /** A small id comes from Dart as an Integer: the alarm page lists the timer of the group it names. */
    @Test
    public void panelReadsAGroupIdThatDartSendsAsASmallInt() throws InterruptedException {
        start();
        // The timer row's devId is the text "4321", while the panel receives 4321 as an Integer.
        JSONObject timer = CloudServer.store().add("timer", args("devId", "4321", "category", "timer", "time", "22:00", "loops", "1111111", "value", "{\"1\":false}", "status", 1));
        timer.put("groupId", String.valueOf(timer.get("id")));
        assertEquals(true, call("gotoPanel", args("panelName", "alarm", "params", args("extra_group_id", 4321, "extra_task_name", "timer"))));
        TimerActivity alarms = Robolectric.buildActivity(TimerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waits until the list adapter holds exactly one timer.
        Await.until("the group's timer", () -> ((RecyclerView) alarms.findViewById(R.id.rv_alarm_list)).getAdapter().getItemCount() == 1);
        assertFalse(alarms.findViewById(R.id.tv_alarm_empty).isShown());
    }

    @Test
    public void pairingBindsTheDeviceThatReportsToTheCloudToTheHome() throws InterruptedException {
        start();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Pairing home"));
        home.put("homeId", home.get("id"));

        // Wi-Fi: the device reports with the home's pairing token that it was handed.
        assertEquals("error NOT_FOUND", call("startWifiConfig", args("homeId", -5, "ssid", "net", "password", "pw")));
        // Uses invoke rather than call, because the reply comes only after a device reports with
        // the run's token.
        List<Object> wifi = invoke("startWifiConfig", args("homeId", home.get("id"), "ssid", "net", "password", "pw", "timeout", 60));
        JSONObject token = null;
        // Checks up to 100 times, with a settle between checks, for the token row that the run
        // creates for this home. If it never appears, token stays null and the next line throws.
        for (int i = 0; i < 100 && token == null; i++) {
            settle();
            token = store.find("activatorToken", "homeId", home.get("id"));
        }
        // The device row that carries the run's token is what the run's poll finds.
        store.add("device", args("devId", "wifi1", "name", "Plug", "token", token.get("token")));
        assertEquals("wifi1", ((Map<?, ?>) awaitAsTimeRuns(wifi)).get("devId"));

        // Access point: the same, once the device's state is read; with no device the run times out.
        List<Object> ap = invoke("startApConfig", args("homeId", home.get("id"), "ssid", "net", "password", "pw", "timeout", 1000));
        // No device carries this run's token, so the run ends with TIMEOUT.
        assertEquals("error TIMEOUT", awaitAsTimeRuns(ap));
        // Counts the tokens so far; the code then takes the entry at index tokens as the next
        // run's token. For example, with 2 earlier tokens the new one is at index 2.
        int tokens = store.list("activatorToken", "homeId", home.get("id")).size();
        ap = invoke("startApConfig", args("homeId", home.get("id"), "ssid", "net", "password", "pw", "timeout", 60000));
        List<JSONObject> apTokens = store.list("activatorToken", "homeId", home.get("id"));
        for (int i = 0; i < 100 && apTokens.size() == tokens; i++) {
            settle();
            apTokens = store.list("activatorToken", "homeId", home.get("id"));
        }
        store.add("device", args("devId", "ap1", "token", apTokens.get(tokens).get("token")));
        assertEquals("ap1", ((Map<?, ?>) awaitAsTimeRuns(ap)).get("devId"));

        // QR code: the code names the device's uuid.
        store.add("device", args("devId", "qr1", "uuid", "U-1"));
        // A URL with no uuid parameter cannot be read.
        assertEquals("error QR_PARSE_ERROR", call("startQrConfig", args("url", "https://x/qr?id=1", "homeId", home.get("id"))));
        assertEquals("qr1", ((Map<?, ?>) call("startQrConfig", args("url", "https://x/qr?uuid=U-1", "homeId", home.get("id")))).get("devId"));

        // Wired: the gateway that the network search finds is handed the token.
        store.add("device", args("devId", "gw9", "uuid", "G-9", "ip", "gateway.lan"));
        assertEquals("gw9", ((Map<?, ?>) call("startWiredConfig", args("homeId", home.get("id"), "timeout", 30))).get("devId"));

        // Sub-device: the first child that its gateway reports answers once and ends the run; with none left, the run times out.
        store.add("device", args("devId", "z1", "parentDevId", "wifi1"));
        store.add("device", args("devId", "z2", "parentDevId", "wifi1"));
        List<Object> sub = invoke("startSubDeviceConfig", args("gwId", "wifi1", "timeout", 1));
        assertEquals("z1", ((Map<?, ?>) await(sub)).get("devId"));
        // Moves the main clock past the one-unit timeout, so the run ends. The size check shows
        // that z2 produced no second reply.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(1, sub.size());
        List<Object> none = invoke("startSubDeviceConfig", args("gwId", "wifi1", "timeout", 1));
        assertEquals("error TIMEOUT", awaitAsTimeRuns(none));
        // Six devices end up bound: wifi1, ap1, qr1, gw9, z1 and z2, so z2 was bound although it
        // sent no reply.
        assertEquals(6, home.getJSONArray("deviceList").size());
    }

    @Test
    public void discoveryStreamsAdvertisingDevicesAndBlePairingBindsOne() throws InterruptedException {
        start();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "BLE home"));
        home.put("homeId", home.get("id"));
        store.add("device", args("devId", "ble1", "uuid", "B-1", "mac", "AA:BB", "productId", "p1"));

        // Before discovery has seen B-1, BLE pairing fails. The same call succeeds once discovery
        // has reported the device.
        assertEquals("error DEVICE_NOT_FOUND", call("startBleConfig", args("uuid", "B-1", "homeId", home.get("id"))));
        List<Object> found = new ArrayList<>();
        // The listener is attached before discovery starts, so the first advert reaches the list.
        dart.listen(TuyaHomeSdkFlutterPlugin.DISCOVERY_CHANNEL, null, collect(found));
        assertEquals(true, call("startDiscovery", args("timeout", 1000)));
        assertEquals("AA:BB", ((Map<?, ?>) await(found)).get("mac"));
        Map<?, ?> paired = (Map<?, ?>) call("startBleConfig", args("uuid", "B-1", "homeId", home.get("id"), "ssid", "net", "password", "pw"));
        assertEquals("ble1", paired.get("devId"));
        // The reply carries homeId as a Long, so the store's id is widened to match.
        assertEquals(((Number) home.get("id")).longValue(), paired.get("homeId"));
    }

    /**
     * Uses the no-argument constructor and sets ScanResult's public fields directly.
     */
    private static ScanResult network(
String ssid, int frequency, int level, String capabilities) {
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.frequency = frequency;
        network.level = level;
        network.capabilities = capabilities;
        return network;
    }

    @Test
    public void wifiListGroupsNetworksBySsidStrongestFirst() throws InterruptedException {
        // Does not call start: no CloudServer is started, and local activity and dart variables
        // are used instead of the fields.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Five results: "home" on two frequencies, "cafe" open at 5200, one with an empty SSID,
        // and "neither" at 2500. Only two entries come back, so the last two are left out.
        shadowOf(wifi).setScanResults(Arrays.asList(
                network("home", 2437, -70, "[WPA2-PSK-CCMP][ESS]"),
                network("home", 5180, -50, "[WPA2-PSK-CCMP][ESS]"),
                network("cafe", 5200, -40, "[ESS]"),
                network("", 2412, -30, "[ESS]"),
                network("neither", 2500, -20, "[ESS]")));
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        List<Object> answers = new ArrayList<>();
        dart.invokeMethod(TuyaHomeSdkFlutterPlugin.CHANNEL, "getWifiList", null, Await.into(answers));
        // The scan runs off the main thread and answers on the main looper.
        for (int i = 0; i < 600 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<?> list = (List<?>) answers.get(0);
        assertEquals(2, list.size());
        // cafe (-40) comes before home, whose reported level is -70.
        Map<?, ?> cafe = (Map<?, ?>) list.get(0);
        assertEquals("cafe", cafe.get("ssid"));
        assertEquals(false, cafe.get("isEncrypted"));
        assertEquals(false, cafe.get("is24GHz"));
        Map<?, ?> home = (Map<?, ?>) list.get(1);
        // The best 2.4 GHz signal counts, not the stronger 5 GHz one.
        assertEquals(-70, home.get("signalLevel"));
        assertEquals(true, home.get("is24GHz"));
        assertEquals(true, home.get("is5GHz"));
        assertEquals(true, home.get("isEncrypted"));

        // The stream channels have handlers registered even though no stream was listened to.
        assertTrue(dart.hasHandler(TuyaHomeSdkFlutterPlugin.DISCOVERY_CHANNEL));
        assertTrue(dart.hasHandler(TuyaHomeSdkFlutterPlugin.HOME_INFO_CHANNEL));
    }
}
