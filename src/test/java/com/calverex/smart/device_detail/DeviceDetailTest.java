/*
 * Starts the Flutter shell MainActivity and puts a home, a room and devices into CloudServer's
 * store, then loads the home through the SDK plugin's getHomeDetail. Pages are opened through
 * gotoPanel on the plugin's method channel, through the detail service, or through a mini app
 * menu. Each started page is built from the Intent the shell or the previous page started. Every
 * step that waits on other threads uses settle rounds, each of which idles the main looper and
 * sleeps; polling loops stop after 1500 rounds and leave the assertion to fail. Detail page rows
 * are looked up by any text they show and tapped through their fl_item view.
 */
package com.calverex.smart.device_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.Await;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device_detail.utils.DeviceDetailConstant;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;
import com.evteria.smart.MainActivity;
import com.evteria.smart.NativeFlutterRouteActivity;
import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** The device detail page, opened as Dart opens it: gotoPanel("panelMore") on the device SDK plugin. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Set by start: the shell starts the pages that Dart asks for, and its engine's Dart executor
     * carries the channel calls.
     */
    private MainActivity shell;
    private DartExecutor dart;
    /**
     * The home row start adds; tests read its id for the family switch and for store lookups.
     */
    private JSONObject home;
    /** The kitchen lamp's id; the SDK's data outlives a test, so each test has its own devices. */
    private final String lamp = "lamp-" + System.nanoTime();

    /**
     * Pairs the arguments two by two into a map, with String keys in even positions. An odd count
     * throws on the last key, and no arguments give an empty map.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The shell starts, and a home with a kitchen lamp (and whatever devices are given) is in the cloud. */
    private void start(JSONObject... more) throws InterruptedException {
        CloudServer.startOnce();
        shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = shell.getFlutterEngine().getDartExecutor();
        CloudStore store = CloudServer.store();
        home = store.add("home", args("name", "Flat"));
        home.put("homeId", home.get("id"));
        JSONObject room = store.add("room", args("name", "Kitchen", "homeId", home.get("id")));
        room.put("roomId", room.get("id"));
        // The room's id is copied to roomId, and the lamp refers to it, so the lamp's detail page
        // shows Kitchen.
        home.put("rooms", Arrays.asList(room));
        List<JSONObject> devices = new ArrayList<>();
        devices.add(store.add("device", args("devId", lamp, "name", "Lamp", "homeId", home.get("id"), "roomId", room.get("id"))));
        // Each extra device gets this home's id before it is stored, and the caller's JSONObjects
        // are changed in place.
        for (JSONObject device : more) {
            device.put("homeId", home.get("id"));
            devices.add(store.add("device", device));
        }
        home.put("deviceList", devices);
        // getHomeDetail must answer true. The loop below then waits up to 1500 rounds, about 30
        // seconds of sleeps, for the lamp to appear in the SDK's data.
        assertEquals(true, call("getHomeDetail", args("homeId", home.get("id"))));
        for (int i = 0; i < 1500 && com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(lamp) == null; i++) settleOnce();
        // Another 25 rounds let work started by the home load finish before a test opens any page.
        settle();
    }

    /**
     * Invokes the plugin's channel method as Dart would and waits up to 1500 rounds for the first
     * answer. With no answer it returns "no answer", so an assertEquals(true, ...) fails showing
     * that text instead of hanging.
     */
    private Object call(String method, Map<String, Object> arguments) throws InterruptedException {
        List<Object> answers = new ArrayList<>();
        dart.invokeMethod(TuyaHomeSdkFlutterPlugin.CHANNEL, method, arguments, Await.into(answers));
        for (int i = 0; i < 1500 && answers.isEmpty(); i++) settleOnce();
        return answers.isEmpty() ? "no answer" : answers.get(0);
    }

    /**
     * One round runs all that the main looper holds, then sleeps 20 ms so work on other threads
     * can post more.
     */
    private static void settleOnce() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Twenty-five rounds, about half a second of sleeps, for work that has no condition the test
     * can wait on.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) settleOnce();
    }

    /** Dart's gotoPanel("panelMore") for the device; the page it started, running. */
    private Activity openDetail(Map<String, Object> params) throws InterruptedException {
        // gotoPanel must answer true and must have started DeviceDetailActivity from the shell.
        // The page is built from that Intent, so its extras are the ones Dart sent.
        assertEquals(true, call("gotoPanel", args("panelName", "panelMore", "params", params)));
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DeviceDetailActivity.class, started).setup().get();
        settle();
        return page;
    }

    /** The rows of the page, by the texts they show. */
    private static Map<String, View> rows(Activity page) {
        // Maps each text under each visible row to that row, so both a label and its value find
        // the row, and a text shown on two rows maps to the later one. The list is laid out
        // exactly 1080 by 4000, so only rows that fit that height are bound and found.
        RecyclerView list = page.findViewById(R.id.rv_recycler_device_info);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getVisibility() != View.VISIBLE) continue;
            for (TextView text : texts(row, new ArrayList<>())) rows.put(text.getText().toString(), row);
        }
        return rows;
    }

    /**
     * Collects every TextView in the subtree, depth first, whatever its visibility.
     */
    private static List<TextView> texts(View view, List<TextView> into) {
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * A row's click target is its fl_item child, not the row view itself.
     */
    private static void tap(View row) {
        row.findViewById(R.id.fl_item).performClick();
    }

    @Test
    public void panelMoreOpensTheDevicesDetailAndItsCellsAct() throws InterruptedException {
        start();
        Activity page = openDetail(args("extra_panel_dev_id", lamp));
        Map<String, View> rows = rows(page);
        assertTrue(rows.containsKey("Lamp"));
        assertTrue(rows.containsKey("Kitchen"));
        // The lamp belongs to the user, so the shared-from row is absent.
        assertFalse(rows.containsKey(page.getString(R.string.device_detail_shared_from)));

        // Each of these three rows starts NativeFlutterRouteActivity with its own flutter_path;
        // the first one also passes the device id.
        tap(rows.get("意见反馈"));
        Intent feedback = shadowOf(page).getNextStartedActivity();
        assertEquals(NativeFlutterRouteActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("feed_back_help", feedback.getStringExtra("flutter_path"));
        assertEquals(lamp, feedback.getStringExtra("devId"));
        tap(rows.get("设备共享"));
        assertEquals("device_share_list", shadowOf(page).getNextStartedActivity().getStringExtra("flutter_path"));
        tap(rows.get("设备报修"));
        assertEquals("device_report_repair", shadowOf(page).getNextStartedActivity().getStringExtra("flutter_path"));

        // Renaming sends the name to the cloud, shows it and hands it back to the caller.
        tap(rows.get("Lamp"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // findEdit takes the first EditText in the rename dialog's tree.
        findEdit(dialog.getWindow().getDecorView()).setText("Desk lamp");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The page sets its result intent once the rename is answered, so that is the condition
        // waited on.
        for (int i = 0; i < 1500 && shadowOf(page).getResultIntent() == null; i++) settleOnce();
        settle();
        assertEquals("Desk lamp", CloudServer.store().find("device", "devId", lamp).get("name"));
        assertTrue(rows(page).containsKey("Desk lamp"));
        assertEquals("Desk lamp", shadowOf(page).getResultIntent().getStringExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE));

        // Removing it takes it out of the home, closes the page and tells the caller to leave too.
        rows(page).get(page.getString(R.string.device_detail_remove)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removal is answered asynchronously, so the page finishing is what the loop waits
        // for.
        for (int i = 0; i < 1500 && !page.isFinishing(); i++) settleOnce();
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, false));
        // The home row's deviceList is now empty, and the SDK no longer has the lamp.
        assertTrue(CloudServer.store().find("home", "homeId", home.get("id")).getJSONArray("deviceList").isEmpty());
        assertNull(com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(lamp));
    }

    /** Sharing shows for the user's own devices only, and a tap re-reads the rights; a shared device names its sharer. */
    @Test
    public void shareCellFollowsTheDevicesSharingRights() throws InterruptedException {
        // Three devices are loaded: the lamp, a shared one with suffix s, and a fan with suffix f.
        start(new JSONObject(args("devId", lamp + "s", "name", "Guest lamp", "isShare", true)),
                new JSONObject(args("devId", lamp + "f", "name", "Fan")));
        android.content.SharedPreferences rights = shell.getApplicationContext()
                .getSharedPreferences("evteria_panel_device_share_rights", Context.MODE_PRIVATE);
        // A stored false canShareDevice_ right for the fan hides the fan's share row, as checked
        // below; commit writes it before any page reads it.
        rights.edit().putBoolean("canShareDevice_" + lamp + "f", false).commit();

        // The sharer's user row and a share row naming that user by userName; the shared device's
        // page is expected to show the nickname Ann.
        CloudServer.store().add("user", args("userName", lamp + "@example.com", "nickName", "Ann"));
        CloudServer.store().add("deviceShare", args("devId", lamp + "s", "ownerName", lamp + "@example.com"));
        Activity guest = openDetail(args("extra_panel_dev_id", lamp + "s"));
        // The nickname arrives after a cloud answer, so the rows are polled until it is there.
        for (int i = 0; i < 1500 && !rows(guest).containsKey("Ann"); i++) settleOnce();
        Map<String, View> shared = rows(guest);
        assertTrue(shared.containsKey(guest.getString(R.string.device_detail_shared_from)));
        assertTrue(shared.containsKey("Ann"));
        assertFalse(shared.containsKey("设备共享"));
        assertTrue(shared.containsKey("意见反馈"));
        assertFalse(rows(openDetail(args("extra_panel_dev_id", lamp + "f"))).containsKey("设备共享"));

        Activity page = openDetail(args("extra_panel_dev_id", lamp));
        View share = rows(page).get("设备共享");
        // The isSharedDevice_ right is written after the page is built. The tap therefore reads
        // the rights again, starts no page, and shows a toast instead.
        rights.edit().putBoolean("isSharedDevice_" + lamp, true).commit();
        tap(share);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());
    }

    /** An empty name is not sent; the cloud's refusals of a rename and a removal are shown, and the page stays. */
    @Test
    public void renameRefusesAnEmptyNameAndTheCloudsRefusalsAreShown() throws InterruptedException {
        start();
        Activity page = openDetail(args("extra_panel_dev_id", lamp));
        tap(rows(page).get("Lamp"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A name made only of spaces counts as empty: a toast is shown and no request is made.
        findEdit(dialog.getWindow().getDecorView()).setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settleOnce();
        assertEquals(page.getString(R.string.device_detail_name_empty), ShadowToast.getTextOfLatestToast());

        // With the device row gone from the store, the rename fails, and the toast carries the
        // store's error text, which contains "nothing for devId".
        CloudServer.store().remove("device", "devId", lamp);
        tap(rows(page).get("Lamp"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("Desk lamp");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 1500 && !String.valueOf(ShadowToast.getTextOfLatestToast()).contains("nothing for devId"); i++) settleOnce();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("nothing for devId"));
        // After the refusal the row keeps the old name and the page sets no result.
        assertTrue(rows(page).containsKey("Lamp"));
        assertNull(shadowOf(page).getResultIntent());

        rows(page).get(page.getString(R.string.device_detail_remove)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removal's refusal is awaited through its toast text, and then the page is checked to
        // still be open.
        for (int i = 0; i < 1500 && !String.valueOf(ShadowToast.getTextOfLatestToast()).equals("no device " + lamp); i++) settleOnce();
        assertEquals("no device " + lamp, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** The group id may come as a number (a Long) or a text; panelAction opens the page too; closing it forgets the device. */
    @Test
    public void detailRoutesReadTheGroupIdAndTheServiceFollowsThePage() throws InterruptedException {
        start();
        IPluginDeviceDetailInfoService service = MicroContext.findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
        // The group id sent as the text "42" is parsed to 42.
        openDetail(args("extra_panel_dev_id", lamp, "extra_panel_group_id", "42"));
        assertEquals(Long.valueOf(42), service.getCurrentGroupId());
        // Dart sends a number beyond 32 bits as a Long.
        openDetail(args("extra_panel_dev_id", lamp, "extra_panel_group_id", 4_000_000_007L));
        assertEquals(Long.valueOf(4_000_000_007L), service.getCurrentGroupId());
        // Text that is not a number gives 0.
        openDetail(args("extra_panel_dev_id", lamp, "extra_panel_group_id", "abc"));
        assertEquals(Long.valueOf(0), service.getCurrentGroupId());

        // panelAction with gotoPanelMore starts the detail page with the same device id. An
        // unknown action still answers true, but it starts nothing.
        assertEquals(true, call("gotoPanel", args("panelName", "panelAction", "params", args("action", "gotoPanelMore", "extra_panel_dev_id", lamp))));
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(lamp, started.getStringExtra("extra_panel_dev_id"));
        assertEquals(true, call("gotoPanel", args("panelName", "panelAction", "params", args("action", "unknown"))));
        assertNull(shadowOf(shell).getNextStartedActivity());

        // Building the page from that Intent makes it the service's current device, and destroying
        // the page resets that id to an empty string.
        org.robolectric.android.controller.ActivityController<DeviceDetailActivity> page =
                Robolectric.buildActivity(DeviceDetailActivity.class, started).setup();
        assertEquals(lamp, service.getCurrentDevId());
        page.pause().stop().destroy();
        assertEquals("", service.getCurrentDevId());
    }

    /** Link management lists the current family's gateways (devices that others name as their gateway); a tap opens the gateway's panel. */
    @Test
    public void linkManagementListsTheFamilysGatewaysAndOpensTheChosenOnesPanel() throws InterruptedException {
        // The sensor names Hub as its parentDevId, so Hub is the gateway, and neither the lamp nor
        // the sensor is one.
        start(new JSONObject(args("devId", lamp + "g", "name", "Hub")),
                new JSONObject(args("devId", lamp + "d", "name", "Door sensor", "parentDevId", lamp + "g")));
        // The gateway list reads the current family, so this home is made current before the page
        // opens.
        MicroContext.<com.calverex.smart.commonbiz.api.family.AbsFamilyService>findServiceByInterface(
                com.calverex.smart.commonbiz.api.family.AbsFamilyService.class.getName())
                .shiftCurrentFamily(((Number) home.get("id")).longValue(), "Flat");
        settle();

        assertEquals(true, call("gotoPanel", args("panelName", "galaxy_link_management", "params", args())));
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(ElectionGatewayActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ElectionGatewayActivity.class, started).setup().get();
        settle();
        RecyclerView list = page.findViewById(R.id.rvList);
        // Laid out at 1080 wide and at most 4000 high, so the rows bind before their texts are
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView text : texts(list.getChildAt(i), new ArrayList<>())) names.add(text.getText().toString());
        }
        assertTrue(names.contains("Hub"));
        assertFalse(names.contains("Lamp"));
        assertFalse(names.contains("Door sensor"));

        // The first child is Hub's row, as the devId of the panel Intent below confirms.
        list.getChildAt(0).performClick();
        settle();
        Intent panel = shadowOf(page).getNextStartedActivity();
        assertEquals(NativeFlutterRouteActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("/panel", panel.getStringExtra("flutter_path"));
        assertEquals(lamp + "g", panel.getStringExtra("devId"));
    }

    /** The link management page's tip opens the gateway link's help page that the service agreement names. */
    @Test
    public void linkManagementsTipOpensTheGatewayLinksHelpPage() throws InterruptedException {
        start();
        // The store's serviceAgreement rows are removed before one is added, so the URL asserted
        // below is the one added here.
        CloudServer.store().remove("serviceAgreement", null, null);
        CloudServer.store().add("serviceAgreement", args("galaxy_info_url", "https://help.example/galaxy"));
        assertEquals(true, call("gotoPanel", args("panelName", "galaxy_link_management", "params", args())));
        Activity page = Robolectric.buildActivity(ElectionGatewayActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.tvGatewayTip).performClick();
        // The help URL arrives from a cloud call, so the next started activity is peeked, without
        // consuming it, until one exists.
        for (int i = 0; i < 1500 && shadowOf(page).peekNextStartedActivity() == null; i++) settleOnce();
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://help.example/galaxy", help.getStringExtra("Uri"));
        assertEquals(page.getString(R.string.galaxy_link), help.getStringExtra("Title"));
    }

    /** With more gateways than the page holds, the gateway links' help moves under the list's last row, where a tap opens it. */
    @Test
    public void aLongGatewayListEndsWithTheHelpLink() throws InterruptedException {
        // Twenty hubs, each named by one sensor, give twenty gateway rows; no lamp row counts as a
        // gateway.
        List<JSONObject> devices = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            devices.add(new JSONObject(args("devId", lamp + "g" + i, "name", "Hub " + i)));
            devices.add(new JSONObject(args("devId", lamp + "d" + i, "name", "Sensor " + i, "parentDevId", lamp + "g" + i)));
        }
        start(devices.toArray(new JSONObject[0]));
        MicroContext.<com.calverex.smart.commonbiz.api.family.AbsFamilyService>findServiceByInterface(
                com.calverex.smart.commonbiz.api.family.AbsFamilyService.class.getName())
                .shiftCurrentFamily(((Number) home.get("id")).longValue(), "Flat");
        CloudServer.store().remove("serviceAgreement", null, null);
        CloudServer.store().add("serviceAgreement", args("galaxy_info_url", "https://help.example/galaxy"));
        settle();
        assertEquals(true, call("gotoPanel", args("panelName", "galaxy_link_management", "params", args())));
        Activity page = Robolectric.buildActivity(ElectionGatewayActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = page.findViewById(R.id.rvList);
        // Scrolling to the last adapter position binds the last row, which is where the help text
        // is read from.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View last = list.getChildAt(list.getChildCount() - 1);
        TextView help = last.findViewById(R.id.tvGatewayTip);
        assertEquals(page.getString(R.string.device_detail_election_gateway_tip), help.getText().toString());
        help.performClick();
        for (int i = 0; i < 1500 && shadowOf(page).peekNextStartedActivity() == null; i++) settleOnce();
        assertEquals("https://help.example/galaxy", shadowOf(page).getNextStartedActivity().getStringExtra("Uri"));
    }

    /** The product's instructions and its recommended goods show when the cloud has them; a tap opens each one's page. */
    @Test
    public void instructionsAndGoodsShowFromTheCloudAndOpenTheirPages() throws InterruptedException {
        String product = "kettle-" + lamp;
        // The product id is built from the lamp's id, so instruction and goods rows stored by
        // other tests never match this one.
        start(new JSONObject(args("devId", lamp + "k", "name", "Kettle", "productId", product)));
        CloudServer.store().add("productInstruction", args("productId", product, "url", "https://manual.example/kettle"));
        CloudServer.store().add("productGoods", args("productId", product, "name", "Descaler", "url", "https://mall.example/descaler"));
        Activity page = openDetail(args("extra_panel_dev_id", lamp + "k"));
        String instructions = page.getString(R.string.device_detail_product_instruction);
        // Both rows come from cloud answers, so the loop polls until both are present.
        for (int i = 0; i < 1500 && !(rows(page).containsKey(instructions) && rows(page).containsKey("Descaler")); i++) settleOnce();
        Map<String, View> rows = rows(page);
        assertTrue(rows.containsKey(page.getString(R.string.device_detail_recommend_product)));

        tap(rows.get(instructions));
        Intent manual = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("https://manual.example/kettle", manual.getStringExtra("Uri"));
        tap(rows.get("Descaler"));
        Intent mall = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("https://mall.example/descaler", mall.getStringExtra("Uri"));
    }

    /** The platforms that can control the device show under the third-party control header; a tap opens the platform's page. */
    @Test
    public void thirdPartyControlsShowUnderTheirHeaderAndOpenTheirPage() throws InterruptedException {
        // The speaker has attribute 8. Of the two platforms added below, only the one with
        // attributeSign 3 is expected to be listed.
        start(new JSONObject(args("devId", lamp + "v", "name", "Speaker", "attribute", 8)));
        CloudServer.store().remove("thirdParty", null, null);
        CloudServer.store().add("thirdParty", args("type", 1, "attributeSign", 3, "remark", "Voice A", "url", "https://a.example/link"));
        CloudServer.store().add("thirdParty", args("type", 1, "attributeSign", 4, "remark", "Voice B", "url", "https://b.example/link"));
        Activity page = openDetail(args("extra_panel_dev_id", lamp + "v"));
        for (int i = 0; i < 1500 && !rows(page).containsKey("Voice A"); i++) settleOnce();
        Map<String, View> rows = rows(page);
        assertTrue(rows.containsKey("Third-party control"));
        assertFalse(rows.containsKey("Voice B"));

        // The platforms form a nested RecyclerView inside the Voice A row, and its first child
        // opens that platform's url.
        RecyclerView controls = rows.get("Voice A").findViewById(R.id.rv_recycler_available_control);
        controls.getChildAt(0).performClick();
        Intent platform = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), platform.getComponent().getClassName());
        assertEquals("https://a.example/link", platform.getStringExtra("Uri"));
    }

    /** A product the cloud has no instructions for (an error) or no goods page for (an answer without one) gets neither row; a device no platform controls has no third-party section. */
    @Test
    public void instructionsAndGoodsStayOutWithoutAPage() throws InterruptedException {
        String product = "fan-" + lamp;
        start(new JSONObject(args("devId", lamp + "f", "name", "Fan", "productId", product)));
        // No productInstruction row is added for this product. The goods row has a name but no
        // url, and the test expects neither section to show.
        CloudServer.store().add("productGoods", args("productId", product, "name", "Blade"));
        Activity page = openDetail(args("extra_panel_dev_id", lamp + "f"));
        settle();
        Map<String, View> rows = rows(page);
        // The feedback row is present, so the page loaded while the other rows stayed out.
        assertTrue(rows.containsKey("意见反馈"));
        assertFalse(rows.containsKey(page.getString(R.string.device_detail_product_instruction)));
        assertFalse(rows.containsKey(page.getString(R.string.device_detail_recommend_product)));
        assertFalse(rows.containsKey("Blade"));
        assertFalse(rows.containsKey("Third-party control"));
    }

    /** Other modules' ways in: the info kit reads a device's detail from the SDK's data; the detail service tells a product's red dot and opens the page for a device of a group. */
    @Test
    public void theInfoKitReadsTheDeviceAndTheDetailServiceOpensItsPage() throws InterruptedException {
        start(new JSONObject(args("devId", lamp + "p", "name", "Plug", "productId", "plug-" + lamp, "isOnline", true)));
        List<com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo> heard = new ArrayList<>();
        // The info kit answers before the call returns, since heard is read with no wait.
        com.calverex.smart.device.info.sdk.ThingDeviceInfoKit.getNewDeviceDetailInfoManager().getDeviceDetailInfo(lamp + "p", heard::add);
        assertEquals("Plug", heard.get(0).getName());
        assertEquals("plug-" + lamp, heard.get(0).getProductId());
        assertTrue(heard.get(0).getOnline());

        IPluginDeviceDetailInfoService service = MicroContext.findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
        // The product's red dot shows until the product is stored as seen for the user.
        assertTrue(service.getRedDotCurrentState(lamp + "p"));
        // The red-dot key is the current user's uid when there is one. The stored JSON maps that
        // key to the product ids already seen, which turns this product's dot off.
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        String uid = user == null || user.getUid() == null ? "" : user.getUid();
        com.calverex.smart.android.base.utils.PreferencesUtil.set("panel_red_dot_show",
                new JSONObject().fluentPut(uid, Arrays.asList("plug-" + lamp)).toJSONString());
        assertFalse(service.getRedDotCurrentState(lamp + "p"));

        // goDeviceDetail passes group id 9 and a title; the built page makes 9 the current group
        // and shows the title in its toolbar.
        service.goDeviceDetail(shell, lamp + "p", 9L, "Living room plug");
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DeviceDetailActivity.class, started).setup().get();
        settle();
        assertEquals(Long.valueOf(9), service.getCurrentGroupId());
        assertEquals("Living room plug", ((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.action_bar_layout)).getTitle());
        assertTrue(rows(page).containsKey("Plug"));
    }

    /** A device panel mini app's more menu opens the page through its device settings entry, with no name: the page keeps its own title. */
    @Test
    public void miniAppDeviceSettingsOpensThePageUnderItsOwnTitle() throws InterruptedException {
        start();
        // A mini app for the lamp, with the shell as its current activity, so the settings entry
        // of its menu starts the detail page from the shell.
        com.zenlanex.smart.gzlminiapp.core.app.MiniApp miniApp = new com.zenlanex.smart.gzlminiapp.core.app.MiniApp(null, "trace");
        miniApp.setMiniAppId("panel-" + lamp);
        miniApp.setExtraId(lamp);
        miniApp.setDevType(3);
        miniApp.setCurrentActivity(shell);
        com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog menu = new com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog(shell, miniApp, "pages/index");
        menu.show();
        settleOnce();
        ViewGroup entries = menu.findViewById(com.zenlanex.smart.gzlminiapp.R.id.gzl_layout_system);
        // The entry is matched by the mini app's own language string for
        // MINI_PLATFORM_DEVICE_SITE, and every matching entry is clicked.
        String settings = com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_DEVICE_SITE");
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView text = entries.getChildAt(i).findViewById(com.zenlanex.smart.gzlminiapp.R.id.gzl_dialog_miniapp_more_item_text);
            if (settings.equals(text.getText().toString())) entries.getChildAt(i).performClick();
        }
        Intent started = shadowOf(shell).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DeviceDetailActivity.class, started).setup().get();
        assertEquals(page.getString(R.string.device_detail_title),
                String.valueOf(((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.action_bar_layout)).getTitle()));
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
