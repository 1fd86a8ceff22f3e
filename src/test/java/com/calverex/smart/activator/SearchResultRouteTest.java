/*
 * Robolectric tests of the search-result screen, reached through the activator-search-result route
 * or RouterOperator.goToSearchResult. Most tests store rows in the CloudServer store (homes,
 * product configs, and devices carrying a mac, ip, token or parentDevId). Many switch the current
 * family through AbsFamilyService and switch back at the end. Each test builds
 * SearchResultActivity from the intent the starting activity recorded, then follows its navigation
 * pages with page and runUntil and reads list rows with row. nothingNearby strips the mac from
 * each device row the store lists, and most tests clear the mac or ip of their own devices when
 * done. Together these keep a Bluetooth or local-network search in one test from seeing another
 * test's devices.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import org.robolectric.shadows.ShadowWifiInfo;
import com.calverex.smart.activator.input.wifi.InputWifiActivity;
import android.widget.EditText;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.ScanResult;
import android.content.Context;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.room.SubDeviceSelectRoomActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.activator.search.result.ui.fragment.ActivatorFailureFragment;
import com.calverex.smart.activator.search.result.ui.fragment.BlueScanNotFindTipFragment;
import com.calverex.smart.activator.search.result.ui.fragment.SearchDeviceListFragment;
import com.calverex.smart.activator.search.result.ui.fragment.SearchDeviceExistFragment;
import com.calverex.smart.activator.search.result.ui.fragment.SearchFailureFragment;
import com.calverex.smart.activator.search.result.ui.fragment.SearchLoadingFragment;
import com.calverex.smart.activator.ui.kit.dialog.DevicePopDialog;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingActivatorManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The "activator-search-result" route: the found and the refused devices become one result list;
 * a search in a link mode runs on the loading page, which goes on to the list or the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRouteTest {
    /**
     * Applied by JUnit around each test, like the rule in the other screen tests.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds a scan bean with only a uuid and a name. That is enough for the route to match
     * refusals to found devices by uuid.
     */
    private static ThingActivatorScanDeviceBean found(String uuid, String name) {
        return new ThingActivatorScanDeviceBean(uuid, name);
    }

    /**
     * Runs the route and asserts the router accepted it. The start is only recorded by
     * Robolectric, so the intent is returned for the caller to build the target from.
     * getNextStartedActivity also consumes it, so the next call sees the following start.
     */
    private static Intent route(Activity from, Bundle bundle) {
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, "activator-search-result", bundle)));
        return shadowOf(from).getNextStartedActivity();
    }

    /** The page the search result screen shows. */
    private static Fragment page(SearchResultActivity activity) {
        // Runs pending main-thread work first, so navigation that the screen posted is committed
        // before the host is read.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_search_result);
        // Reads the navigation host's first child fragment as the page now shown.
        return host.getChildFragmentManager().getFragments().get(0);
    }

    /** A row of the list page: the device's name and state. */
    private static String row(SearchResultActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvDeviceList);
        // Measures and lays out the list in a fixed 1000 by 2000 box so view holders exist for the
        // positions asked for. A position outside that height would have no holder and fail on the
        // next line.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        ViewGroup state = item.findViewById(R.id.deviceStateView);
        // The state view's children are read in index order: 0 To add, 1 Added, 2 and 3 both
        // Failed, 4 Adding, 5 Retry. The last visible child wins. For example, with only child 4
        // visible the word is Adding. The tests click child 0 to add, child 1 to edit, child 2 for
        // the failure tip and child 4 to cancel.
        String[] words = {"To add", "Added", "Failed", "Failed", "Adding", "Retry"};
        String shown = null;
        for (int i = 0; i < words.length; i++) {
            if (state.getChildAt(i).getVisibility() == View.VISIBLE) shown = words[i];
        }
        // Returns the name, a space and the state word, for example "Smart bulb To add". If no
        // child is visible, shown stays null and the text ends in "null".
        return ((TextView) item.findViewById(R.id.tv_name)).getText() + " " + shown;
    }

    /** Only the devices a test adds advertise: the rows other tests left unbound are taken out of reach. */
    private static void nothingNearby() {
        CloudServer.startOnce();
        for (JSONObject device : CloudServer.store().list("device", null, null)) {
            // The rows stay in the store with their ids, homes and bindings. Only the mac goes, so
            // a later Bluetooth search cannot match them.
            device.remove("mac");
        }
    }

    /** Bluetooth on, and the app may scan with it. */
    private static void bluetoothOn() {
        // Turns the adapter on and grants the scan and connect permissions. The Bluetooth-off test
        // skips this call and gets the enable-Bluetooth tip dialog instead of a search.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    private static SearchResultActivity searchOverBluetooth(ActivityController<ActivatorHomeActivity> homeController) {
        Activity home = homeController.get();
        // BT mode gets no network name, password, token or gateway id.
        RouterOperator.INSTANCE.goToSearchResult(home, ConfigModeEnum.BT.getType(), null, null, null, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home page is destroyed before the result screen is built, which ends the home page's
        // own nearby search so it does not run alongside this one.
        homeController.destroy();
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void aBluetoothSearchGoesOnToTheListWithTheDeviceFound() throws InterruptedException {
        nothingNearby();
        // The product config supplies the display name, which is why the row reads "Smart bulb"
        // although the device row has no name.
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "search-bulb-pid").fluentPut("name", "Smart bulb"));
        // configType BLE is a Bluetooth-only device, so its "To add" activates it directly. The
        // BLE_WIFI plug in a later test asks for the home network first.
        JSONObject bulb = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "search-bulb1").fluentPut("uuid", "search-bulb-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:56").fluentPut("productId", "search-bulb-pid").fluentPut("configType", "BLE"));
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        assertTrue(page(result) instanceof SearchLoadingFragment);
        // The loading page shows first. The wait lets the search's polling run until the list page
        // replaces it.
        runUntil(result, SearchDeviceListFragment.class);
        assertEquals("Smart bulb To add", row(result, 0));
        // Done opens a confirmation dialog, and its positive button closes the screen once the
        // posted work has run.
        result.findViewById(R.id.btnDone).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
        bulb.remove("mac"); // out of reach of the searches of later tests
    }

    /** The list page is the com/tuya list presenter's view: a device found, its "To add" starts its activation there. */
    @Test
    public void toAddOnTheListStartsTheActivationOfTheDeviceFound() throws InterruptedException {
        nothingNearby();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Lamp home"));
        home.put("homeId", home.get("id"));
        // Holds the current family's id and name so the end of the test can switch back.
        // Activation binds a device to whichever home is current, so the new home is made current
        // first.
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Lamp home");
        // The room is tied to the home by homeId and also listed in the home's rooms, so the edit
        // dialog's room list has the study at position 0.
        JSONObject study = CloudServer.store().add("room", new JSONObject().fluentPut("name", "Study").fluentPut("homeId", home.get("id")));
        study.put("roomId", study.get("id"));
        home.put("rooms", new com.alibaba.fastjson.JSONArray().fluentAdd(study));
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "list-lamp-pid").fluentPut("name", "Desk lamp"));
        JSONObject lamp = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "list-lamp1").fluentPut("uuid", "list-lamp-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:61").fluentPut("productId", "list-lamp-pid").fluentPut("configType", "BLE"));
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        runUntil(result, SearchDeviceListFragment.class);
        assertEquals("Desk lamp To add", row(result, 0));
        // Child 0 of the first row's state view is the "To add" control. Clicking it turns the row
        // to "Adding" at once, and the bound result arrives later.
        RecyclerView list = result.findViewById(R.id.rvDeviceList);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(0).performClick();
        assertEquals("Desk lamp Adding", row(result, 0));
        Await.until("the lamp added", () -> row(result, 0).endsWith("Added"));
        // Binding writes the current home's id onto the device's store row.
        assertEquals(home.getLongValue("homeId"), lamp.getLongValue("homeId"));
        // The added row's edit icon renames the device and puts it in a room.
        Await.homeLoaded(home.getLongValue("homeId"));
        assertEquals("Desk lamp Added", row(result, 0)); // laid out again: the page's own layout passes may run during the wait
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(1).performClick();
        // Child 1, the "Added" state clicked just above, is the edit icon. It opens an AlertDialog
        // holding a name field and a room list.
        androidx.appcompat.app.AlertDialog edit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A blank name is refused, the dialog stays.
        ((EditText) edit.findViewById(com.tuya.smart.activator.search.result.R.id.devieNameEt)).setText("  ");
        // A name of only spaces counts as blank. Its positive button shows a toast, and the dialog
        // stays open for a second try.
        edit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter a device name", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(com.tuya.smart.activator.search.result.R.id.devieNameEt)).setText("Reading lamp");
        // The room list is laid out by hand, like the result list, and its first entry, the study,
        // is picked before saving.
        RecyclerView rooms = edit.findViewById(com.tuya.smart.activator.search.result.R.id.roomRv);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1000, 400);
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        edit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three separate waits, because the save is asynchronous: the new name in the store, the
        // device in the study's deviceList, and the row redrawn with the new name.
        Await.until("the lamp renamed", () -> "Reading lamp".equals(lamp.getString("name")));
        Await.until("the lamp in the study", () -> study.getJSONArray("deviceList") != null
                && "list-lamp1".equals(study.getJSONArray("deviceList").getJSONObject(0).getString("devId")));
        Await.until("the row renamed", () -> row(result, 0).equals("Reading lamp Added"));
        // Done, confirmed: the screen quits with the device added, whose panel opens, and the rooms refresh.
        List<String> opened = new ArrayList<>();
        // This listener sits on the other activator singleton, the one the list page reports to.
        // Done should report the added device's panel first and then a room refresh, in that
        // order.
        ITuyaDeviceActiveListener host = new ITuyaDeviceActiveListener() {
            @Override public void onDevicesAdd(List<String> devIds) { }
            @Override public void onOpenDevicePanel(String devId) { opened.add(devId); }
            @Override public void onRoomDataUpdate() { opened.add("rooms"); }
        };
        TuyaDeviceActivatorImpl.INSTANCE.addListener(host);
        result.findViewById(R.id.btnDone).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removed before the assertions, so a failing assertion cannot leave it registered for
        // later tests.
        TuyaDeviceActivatorImpl.INSTANCE.removeListener(host);
        assertEquals(List.of("list-lamp1", "rooms"), opened);
        assertTrue(result.isFinishing());
        lamp.remove("mac");
        family.shiftCurrentFamily(before, beforeName);
    }

    /** A device that joins the home network: "To add" asks for the network first, then activates it with it. */
    @Test
    public void toAddAsksADeviceOfTheHomeNetworkForTheNetworkFirst() throws InterruptedException {
        nothingNearby();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Plug home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Plug home");
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "list-plug-pid").fluentPut("name", "Wall plug"));
        // BLE_WIFI marks a device that joins the home network, so "To add" asks for the network
        // before activating.
        JSONObject plug = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "list-plug1").fluentPut("uuid", "list-plug-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:63").fluentPut("productId", "list-plug-pid").fluentPut("configType", "BLE_WIFI"));
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        runUntil(result, SearchDeviceListFragment.class);
        RecyclerView list = result.findViewById(R.id.rvDeviceList);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(0).performClick();
        // The click starts the Wi-Fi input page instead of activating, and the row stays "To add"
        // until the network comes back.
        Intent ask = shadowOf(result).getNextStartedActivity();
        assertEquals(InputWifiActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("Wall plug To add", row(result, 0));

        // Fakes a connection to the network "plug-net" before the input page is built. The
        // assertion at the end expects the password stored under a key ending in that name.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("plug-net");
        shadowOf(wifi).setConnectionInfo(info);
        InputWifiActivity input = Robolectric.buildActivity(InputWifiActivity.class, ask).setup().get();
        ((EditText) input.findViewById(com.calverex.smart.activator.input.wifi.R.id.etPassword)).setText("plug-secret");
        // Next hands the password back, and the result screen activates the plug with it, binding
        // it to the current home.
        input.findViewById(com.calverex.smart.activator.input.wifi.R.id.btnNext).performClick();
        Await.until("the plug added", () -> row(result, 0).endsWith("Added"));
        assertEquals(home.getLongValue("homeId"), plug.getLongValue("homeId"));
        // The password is stored in secure preferences under a fixed prefix joined with the
        // network name, here "plug-net".
        assertEquals("plug-secret", com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWDplug-net"));
        plug.remove("mac");
        family.shiftCurrentFamily(before, beforeName);
    }

    /** A row's ring, while its device is being added, cancels the adding: the row is to add again, and no success comes later. */
    @Test
    public void theRingCancelsTheAddingOfARow() throws InterruptedException {
        nothingNearby();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Ring home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Ring home");
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "list-bell-pid").fluentPut("name", "Door chime"));
        JSONObject chime = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "list-bell1").fluentPut("uuid", "list-bell-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:64").fluentPut("productId", "list-bell-pid").fluentPut("configType", "BLE"));
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        runUntil(result, SearchDeviceListFragment.class);
        RecyclerView list = result.findViewById(R.id.rvDeviceList);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(0).performClick();
        // The adding has started. Child 4 of the state view, the "Adding" state, is the ring
        // clicked next.
        assertEquals("Door chime Adding", row(result, 0));
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(4).performClick();
        // Ten rounds each sleep 200 ms of real time and then advance the looper 500 ms, about 2 s
        // real and 5 s looper in all. This gives background work time to finish and lets any late
        // success it posts run, so a row still "To add" shows that none arrived.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("Door chime To add", row(result, 0));
        chime.remove("mac");
        family.shiftCurrentFamily(before, beforeName);
    }

    /** An activation the cloud refuses (no such home) fails its row; the fail icon says what to check. */
    @Test
    public void aRefusedActivationFailsTheRowAndItsIconSaysWhatToCheck() throws InterruptedException {
        nothingNearby();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        // Makes id 987650 current. No home row is added for it here, so the cloud refuses the
        // activation.
        family.shiftCurrentFamily(987650L, "No such home");
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "list-fan-pid").fluentPut("name", "Ceiling fan"));
        JSONObject fan = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "list-fan1").fluentPut("uuid", "list-fan-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:62").fluentPut("productId", "list-fan-pid").fluentPut("configType", "BLE"));
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        runUntil(result, SearchDeviceListFragment.class);
        RecyclerView list = result.findViewById(R.id.rvDeviceList);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(0).performClick();
        // After child 0 starts the adding, the wait ends when the row's visible state is one of
        // the Failed children.
        Await.until("the fan failed", () -> row(result, 0).endsWith("Failed"));
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(2).performClick();
        // Child 2, a Failed state clicked just above, opens a dialog whose message includes the
        // check-device-nearby text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(result.getString(R.string.ty_activator_check_device_nearby)));
        // The refused fan stays unbound: its row gets no homeId.
        assertNull(fan.get("homeId"));
        fan.remove("mac");
        family.shiftCurrentFamily(before, beforeName);
    }

    /** Lets the search or pairing run (it polls every 2 s) go on until the page is of the kind asked for. */
    private static void runUntil(SearchResultActivity result, Class<? extends Fragment> kind) throws InterruptedException {
        // The page class's simple name serves as the wait's description. Each check calls page,
        // which idles the main looper, so navigation posted by the search is applied while
        // waiting.
        Await.until(kind.getSimpleName(), () -> kind.isInstance(page(result)));
    }

    @Test
    public void anAccessPointLinkActivatesTheDeviceThatReportsTheTokenOrShowsTheError() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "AP home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "AP home");
        // The guide page asks for the home's pairing token before it hands the link on.
        String[] token = new String[1];
        // A real pairing token is fetched for the home. The AP device stored later carries this
        // same token, which is how the search links it to this pairing.
        ThingHomeSdk.getActivatorInstance().getActivatorToken(home.getLongValue("id"), new IThingActivatorGetToken() {
            @Override public void onSuccess(String t) { token[0] = t; }
            @Override public void onFailure(String code, String msg) { }
        });
        Await.until("the pairing token", () -> token[0] != null);
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        // AP mode gets the network name, password and token; the last argument, a gateway id, is
        // null.
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.AP.getType(), "home-net", "secret", token[0], null);
        Intent intent = shadowOf(homeController.get()).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // The device row is added only after the loading page shows, so a later poll of the search
        // finds it.
        assertTrue(page(result) instanceof SearchLoadingFragment);
        // A plug with classic Bluetooth (capability bit 6) is bonded once added; its product's page opens from product use.
        CloudServer.store().add("productMoreInfo", new JSONObject().fluentPut("productId", "ap-plug-pid").fluentPut("url", "https://help.example/ap-plug"));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "ap-plug1").fluentPut("name", "AP plug")
                .fluentPut("token", token[0]).fluentPut("mac", "AA:BB:CC:00:77:01").fluentPut("productId", "ap-plug-pid")
                .fluentPut("deviceBizPropBean", new JSONObject().fluentPut("bluetoothCapability", "64")));
        runUntil(result, SearchDeviceListFragment.class);
        // Unlike the Bluetooth finds, which wait as "To add", the AP device reporting the token is
        // listed already "Added".
        assertEquals("AP plug Added", row(result, 0));
        assertTrue(ThingActivatorManager.BleOperator.isBonded("AA:BB:CC:00:77:01"));
        result.findViewById(R.id.btnProductUse).performClick();
        // The page opened for product use receives the url in its "Uri" extra.
        assertEquals("https://help.example/ap-plug", shadowOf(result).getNextStartedActivity().getStringExtra("Uri"));

        // A token the cloud never gave out: the activation failure page says why, and its contact opens the help page.
        if (CloudServer.store().list("commonConfig", null, null).isEmpty()) {
            CloudServer.store().add("commonConfig", new JSONObject().fluentPut("method_url", "https://help.example/methods"));
        }
        // Routes again from the same home page with the token "forged", which no fetch returned.
        // The new screen is built from the recorded intent.
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.AP.getType(), "home-net", "secret", "forged", null);
        result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        runUntil(result, ActivatorFailureFragment.class);
        // tv_response shows the cloud's error text for the unknown token.
        assertEquals("no such pairing token", ((TextView) result.findViewById(R.id.tv_response)).getText().toString());
        // result is reassigned above, so the lambda reads this effectively final copy instead.
        SearchResultActivity failed = result;
        Await.until("the contact entry", () -> failed.findViewById(R.id.tv_report_problem).getVisibility() == View.VISIBLE);
        failed.findViewById(R.id.tv_report_problem).performClick();
        assertEquals(CloudServer.store().list("commonConfig", null, null).get(0).getString("method_url"),
                shadowOf(failed).getNextStartedActivity().getStringExtra("Uri"));
        // Retry returns to the loading page within the same activity.
        failed.findViewById(R.id.tv_retry).performClick();
        assertTrue(page(failed) instanceof SearchLoadingFragment);
        homeController.destroy();
        family.shiftCurrentFamily(before, beforeName);
    }

    /** The merged Bluetooth and Wi-Fi entry: a Wi-Fi device found leads to the list, which goes on searching over Bluetooth. */
    @Test
    public void theMergedEntrysListPageGoesOnSearchingOverBluetooth() throws InterruptedException {
        nothingNearby();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Merge home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Merge home");
        String[] token = new String[1];
        ThingHomeSdk.getActivatorInstance().getActivatorToken(home.getLongValue("id"), new IThingActivatorGetToken() {
            @Override public void onSuccess(String t) { token[0] = t; }
            @Override public void onFailure(String code, String msg) { }
        });
        Await.until("the pairing token", () -> token[0] != null);
        bluetoothOn();
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        // BT_WIFI_MERGE takes the network name, password and token, like AP.
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.BT_WIFI_MERGE.getType(), "home-net", "secret", token[0], null);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        homeController.destroy();
        assertTrue(page(result) instanceof SearchLoadingFragment);
        // This device has no mac and carries the pairing token. No product config is stored for
        // it, so its name comes from its own row.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "merge-plug1").fluentPut("uuid", "merge-plug-uuid").fluentPut("name", "Merge plug")
                .fluentPut("token", token[0]).fluentPut("productId", "merge-plug-pid"));
        runUntil(result, SearchDeviceListFragment.class);
        assertEquals("Merge plug To add", row(result, 0));
        // A Bluetooth device that comes in reach once the list shows is found by the list page's own search.
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "merge-bulb-pid").fluentPut("name", "Merge bulb"));
        JSONObject bulb = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "merge-bulb1").fluentPut("uuid", "merge-bulb-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:71").fluentPut("productId", "merge-bulb-pid").fluentPut("configType", "BLE"));
        RecyclerView list = result.findViewById(R.id.rvDeviceList);
        // The count reaches 2 only if the list page runs its own Bluetooth search after the
        // loading page has gone.
        Await.until("the bulb listed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Merge bulb To add", row(result, 1));
        bulb.remove("mac");
        family.shiftCurrentFamily(before, beforeName);
    }

    /** A search of the local network lists the wired gateway found there; its "To add" binds it to the current home. */
    @Test
    public void aLocalNetworkSearchListsTheWiredGatewayFoundWhoseToAddBindsIt() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Wired home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Wired home");
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "wired-gw-pid").fluentPut("name", "Wired gateway"));
        // The gateway has an ip and no mac, which the WN local-network search looks for.
        JSONObject gateway = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "wired-gw1").fluentPut("uuid", "wired-gw-uuid")
                .fluentPut("ip", "192.168.1.20").fluentPut("productId", "wired-gw-pid"));
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.WN.getType(), null, null, null, null);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        homeController.destroy();
        runUntil(result, SearchDeviceListFragment.class);
        assertEquals("Wired gateway To add", row(result, 0));
        RecyclerView list = result.findViewById(R.id.rvDeviceList);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deviceStateView)).getChildAt(0).performClick();
        Await.until("the gateway added", () -> row(result, 0).endsWith("Added"));
        assertEquals(home.getLongValue("homeId"), gateway.getLongValue("homeId"));
        // nothingNearby clears only mac, so the ip is removed here to keep the gateway out of
        // later WN searches.
        gateway.remove("ip");
        family.shiftCurrentFamily(before, beforeName);
    }

    /** A search for a gateway's Zigbee sub-devices (the gateway handed on): a sub-device that reports the gateway is listed. */
    @Test
    public void aSubDeviceSearchListsTheSubDeviceThatReportsTheGatewayHandedOn() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Zigbee home"));
        home.put("homeId", home.get("id"));
        // The gateway is bound in the home, listed in its deviceList and loaded, so the ZIGSUB
        // search can resolve "route-gw1", passed as the last route argument.
        JSONObject gateway = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "route-gw1").fluentPut("name", "Gateway")
                .fluentPut("homeId", home.get("id")).fluentPut("bound", true));
        home.put("deviceList", new com.alibaba.fastjson.JSONArray().fluentAdd(gateway));
        Await.homeLoaded(home.getLongValue("homeId"));
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.ZIGSUB.getType(), null, null, null, "route-gw1");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        homeController.destroy();
        // The sub-device is added after the screen starts. Its parentDevId names the gateway
        // handed on, which is what gets it listed.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "route-door1").fluentPut("uuid", "route-door-uuid")
                .fluentPut("name", "Door sensor").fluentPut("parentDevId", "route-gw1"));
        runUntil(result, SearchDeviceListFragment.class);
        assertEquals("Door sensor To add", row(result, 0));
    }

    @Test
    public void aSearchThatFindsNothingShowsTheFailurePageWhoseRetrySearchesAgain() throws InterruptedException {
        nothingNearby();
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        // Advances the main looper's clock 121 s so the search's timers run out without waiting in
        // real time. The message asserted below says no device was found in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        runUntil(result, SearchFailureFragment.class);
        assertEquals("No device was found in time", ((TextView) result.findViewById(R.id.tv_response)).getText().toString());

        // Retry starts the same search again, which needs another 121 s advance to fail again.
        result.findViewById(R.id.tv_retry).performClick();
        assertTrue(page(result) instanceof SearchLoadingFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        runUntil(result, SearchFailureFragment.class);

        // Try other methods: back to the add-device home.
        result.findViewById(R.id.try_other_methods).performClick();
        // Only checks that some activity was started; which one is not asserted.
        assertNotNull(shadowOf(result).getNextStartedActivity());
        assertTrue(result.isFinishing());
    }

    @Test
    public void aWifiSearchThatFindsNothingListsWhatToCheckWhoseMoreQuestionsOpensTheHelpPage() throws InterruptedException {
        nothingNearby();
        if (CloudServer.store().list("commonConfig", null, null).isEmpty()) {
            CloudServer.store().add("commonConfig", new JSONObject().fluentPut("method_url", "https://help.example/methods"));
        }
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        // EZ mode with the token "ez-token", which no stored device row carries.
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.EZ.getType(), "home-net", "secret", "ez-token", null);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        homeController.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        runUntil(result, SearchFailureFragment.class);

        // The step list is laid out 4000 px tall so that holders exist for both its first and last
        // positions.
        RecyclerView steps = result.findViewById(R.id.rv_step);
        steps.measure(0, 0);
        steps.layout(0, 0, 1000, 4000);
        // The last position is the "More questions" entry; the first step's text starts "1. ".
        int last = steps.getAdapter().getItemCount() - 1;
        TextView first = steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        TextView more = steps.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_name);
        assertTrue(first.getText().toString().startsWith("1. "));
        assertEquals(false, first.isEnabled()); // only "more questions" is a link
        assertEquals("More questions", more.getText().toString());
        more.performClick();
        Intent[] help = new Intent[1];
        // The help page starts asynchronously. Each check stores the next recorded intent in an
        // array slot the lambda can write, and the wait ends on the first non-null one.
        Await.until("the help page", () -> (help[0] = shadowOf(result).getNextStartedActivity()) != null);
        assertEquals("https://help.example/methods", help[0].getStringExtra("Uri"));
    }

    @Test
    public void aBluetoothSearchShowsTheTipCardWhoseTipKeepsSearchingOrTriesOtherMethods() {
        nothingNearby();
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        // Cast without waiting: with Bluetooth on, the loading page is already the first page.
        SearchLoadingFragment loading = (SearchLoadingFragment) page(result);
        View card = result.findViewById(R.id.card_blue_find_tip);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tip is a child fragment of the loading page, found by its TAG once the click's
        // posted work has run.
        BlueScanNotFindTipFragment tip = (BlueScanNotFindTipFragment) loading.getChildFragmentManager().findFragmentByTag(BlueScanNotFindTipFragment.TAG);
        tip.requireView().findViewById(R.id.tv_keep_searching).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Keep searching" removes the tip and leaves the loading page in place, so the same card
        // can open it again.
        assertNull(loading.getChildFragmentManager().findFragmentByTag(BlueScanNotFindTipFragment.TAG));
        assertTrue(page(result) instanceof SearchLoadingFragment);

        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tip = (BlueScanNotFindTipFragment) loading.getChildFragmentManager().findFragmentByTag(BlueScanNotFindTipFragment.TAG);
        // "Other methods" starts an activity and finishes the screen.
        tip.requireView().findViewById(R.id.tv_other_methods).performClick();
        assertNotNull(shadowOf(result).getNextStartedActivity());
        assertTrue(result.isFinishing());
    }

    @Test
    public void withBluetoothOffTheTipAsksForItAndTheSearchStartsOnceItIsOn() throws InterruptedException {
        nothingNearby();
        // bluetoothOn is not called, so the adapter is off and the screen shows a DialogBleTip
        // instead of searching.
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof DialogBleTip);
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.ll_open_blue).performClick();
        // The enable request needs the connect permission, so it is asked for first.
        assertTrue(List.of(shadowOf(result).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.BLUETOOTH_CONNECT));

        // The plug is stored before Bluetooth turns on, so the search that starts on the state
        // change can find it.
        JSONObject plug = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "tip-plug1").fluentPut("uuid", "tip-plug-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:57").fluentPut("productId", "tip-plug-pid").fluentPut("configType", "BLE"));
        bluetoothOn();
        // The state-change broadcast is sent by hand with STATE_ON. The screen's receiver closes
        // the tip and starts the search.
        result.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!tip.isShowing());
        runUntil(result, SearchDeviceListFragment.class);
        plug.remove("mac");

        // Closed instead: no search, the failure page.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // A second screen with the adapter off again shows the tip.
        SearchResultActivity closed = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        // Right after the screen is built, the tip is the latest dialog. iv_close dismisses it,
        // and the screen shows the failure page without searching.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        runUntil(closed, SearchFailureFragment.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDeviceFoundWhileTheFailurePageShowsPopsUpAndItsAddOpensTheResult() throws InterruptedException {
        nothingNearby();
        bluetoothOn();
        SearchResultActivity result = searchOverBluetooth(Robolectric.buildActivity(ActivatorHomeActivity.class).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        runUntil(result, SearchFailureFragment.class);

        // The sensor is stored only after the failure page shows, so finding it depends on a
        // search still running behind that page.
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "pop-pid").fluentPut("name", "Window sensor"));
        JSONObject sensor = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "pop1").fluentPut("uuid", "pop-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:58").fluentPut("productId", "pop-pid").fluentPut("configType", "BLE"));
        Await.until("the found-device pop-up", () -> ShadowDialog.getLatestDialog() instanceof DevicePopDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("Window sensor", ((TextView) pop.findViewById(R.id.tv_device_name)).getText().toString());
        // Add closes the pop-up and starts a new SearchResultActivity. Its display_device_list
        // holds the found device (uuid pop-uuid), and this screen finishes.
        pop.findViewById(R.id.btn_device_pop_add).performClick();
        assertTrue(!pop.isShowing());
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) next.getSerializableExtra("display_device_list");
        assertEquals("pop-uuid", rows.get(0).getUniqueId());
        assertTrue(result.isFinishing());
        sensor.remove("mac");
    }

    @Test
    public void aDeviceAnotherHomeHoldsShowsTheDeviceExistPage() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "NB home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "NB home");
        // A bound device row with uuid held-uuid and no homeId. The NB check treats it as held by
        // another account.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "held-meter").fluentPut("uuid", "held-uuid").fluentPut("bound", true));
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Bundle bundle = new Bundle();
        // NB mode is routed with a bundle naming the uuid to check in config_uuid, not with a list
        // of found devices.
        bundle.putInt("config_mode", ConfigModeEnum.NB.getType());
        bundle.putString("config_uuid", "held-uuid");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, route(homeController.get(), bundle)).setup().get();
        homeController.destroy();
        runUntil(result, SearchDeviceExistFragment.class);
        assertTrue(((TextView) result.findViewById(R.id.content)).getText().toString().startsWith("This device has been added by another account"));
        // Search again: the loading page, which is refused again.
        result.findViewById(R.id.tvCheck).performClick();
        // tvCheck searches again, and the same refusal brings back the device-exist page.
        assertTrue(page(result) instanceof SearchLoadingFragment);
        runUntil(result, SearchDeviceExistFragment.class);
        family.shiftCurrentFamily(before, beforeName);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void foundDevicesShowWithTheRefusedOnesInTheirPlace() {
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Activity home = homeController.get();
        // refused has the found lamp's uuid. elsewhere has a uuid that no scan bean has.
        ThingDeviceActiveLimitBean refused = new ThingDeviceActiveLimitBean();
        refused.setUuid("uuid-lamp");
        refused.setName("Lamp");
        refused.setErrorCode("DEVICE_ALREADY_BIND");
        ThingDeviceActiveLimitBean elsewhere = new ThingDeviceActiveLimitBean();
        elsewhere.setUuid("uuid-other");
        Bundle bundle = new Bundle();
        ArrayList<ThingActivatorScanDeviceBean> scan = new ArrayList<>();
        scan.add(found("uuid-plug", "Plug"));
        scan.add(found("uuid-lamp", "Lamp"));
        ArrayList<ThingDeviceActiveLimitBean> limits = new ArrayList<>();
        limits.add(refused);
        limits.add(elsewhere);
        // Both lists go in as serializable extras under the keys the route reads.
        bundle.putSerializable("scan_device_list", scan);
        bundle.putSerializable("limit_device_list", limits);

        Intent intent = route(home, bundle);
        homeController.destroy(); // the home's search for devices nearby ends with it
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        // A refusal replaces the found device of its uuid; one for a device not found is dropped.
        List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) intent.getSerializableExtra("display_device_list");
        // Two found devices and two refusals give 2 rows: the plug as found, and the lamp replaced
        // by its refusal with that refusal's error code. elsewhere matches no found uuid and is
        // dropped.
        assertEquals(2, rows.size());
        assertEquals("uuid-plug", rows.get(0).getUniqueId());
        assertEquals("DEVICE_ALREADY_BIND", rows.get(1).getErrorCode());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Given a ready list, the screen starts on the list page with no loading page.
        assertTrue(page(result) instanceof SearchDeviceListFragment);
        // The refused lamp at position 1 shows a Failed state.
        assertEquals("Lamp Failed", row(result, 1));
    }

    @Test
    public void subDevicesThatTakeRoomsOpenTheRoomScreen() {
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Activity home = homeController.get();
        Bundle bundle = new Bundle();
        // With is_sub_devices_support_room set, the route opens the room screen instead of the
        // search result.
        bundle.putBoolean("is_sub_devices_support_room", true);
        Intent intent = route(home, bundle);
        homeController.destroy();
        assertEquals(SubDeviceSelectRoomActivity.class.getName(), intent.getComponent().getClassName());
        // Nothing was found or added, so no list is handed on.
        assertTrue(!intent.hasExtra("display_device_list"));

        // Done closes the room screen even with no sub-devices handed on.
        Activity rooms = Robolectric.buildActivity(SubDeviceSelectRoomActivity.class, intent).setup().get();
        rooms.findViewById(R.id.btn_done).performClick();
        assertTrue(rooms.isFinishing());
    }

    @Test
    public void subDevicesAddedGoIntoTheRoomChosen() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Room home"));
        home.put("homeId", home.get("id"));
        // The kitchen, as the family pages add a room.
        ThingHomeSdk.newHomeInstance(home.getLongValue("id")).addRoom("Pairing kitchen", new com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.RoomBean>() {
            @Override public void onSuccess(com.calverex.smart.home.sdk.bean.RoomBean room) { }
            @Override public void onError(String code, String msg) { }
        });
        Await.until("the kitchen", () -> CloudServer.store().find("room", "name", "Pairing kitchen") != null);
        JSONObject kitchen = CloudServer.store().find("room", "name", "Pairing kitchen");
        JSONObject sensor = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "room-sub1").fluentPut("name", "Door sensor")
                .fluentPut("homeId", home.get("homeId")).fluentPut("bound", true));
        home.put("deviceList", new com.alibaba.fastjson.JSONArray().fluentAdd(sensor)); // as a gateway's sub-device is bound
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long before = family.getCurrentHomeId();
        String beforeName = family.getCurrentHomeName();
        family.shiftCurrentFamily(home.getLongValue("id"), "Room home");
        boolean[] loaded = new boolean[1];
        // Loads the home's detail into the SDK before the room screen opens, so that screen can
        // list the kitchen.
        ThingHomeSdk.newHomeInstance(home.getLongValue("id")).getHomeDetail(new com.calverex.smart.home.sdk.callback.IThingHomeResultCallback() {
            @Override public void onSuccess(com.calverex.smart.home.sdk.bean.HomeBean bean) { loaded[0] = true; }
            @Override public void onError(String code, String msg) { }
        });
        Await.until("the home's data", () -> loaded[0]);

        // A plain activity is enough to route from here; no home page and no nearby search are
        // needed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_sub_devices_support_room", true);
        // device_id_list names the sub-devices to place in the chosen room.
        bundle.putStringArrayList("device_id_list", new ArrayList<>(java.util.Collections.singletonList("room-sub1")));
        Activity rooms = Robolectric.buildActivity(SubDeviceSelectRoomActivity.class, route(from, bundle)).setup().get();
        RecyclerView tags = rooms.findViewById(R.id.rv_rooms);
        // The room tags fill asynchronously; exactly one, the kitchen, is expected.
        Await.until("the home's rooms", () -> tags.getAdapter().getItemCount() == 1);
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 200);
        TextView tag = tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTag);
        assertEquals("Pairing kitchen", tag.getText().toString());
        // Selecting the tag and pressing done saves the sensor to the kitchen. The screen finishes
        // and the kitchen's deviceList gains room-sub1, each waited for separately.
        tag.performClick();
        rooms.findViewById(R.id.btn_done).performClick();
        Await.until("the room screen closes once the room has the sensor", rooms::isFinishing);
        Await.until("the sensor in the kitchen", () -> String.valueOf(kitchen.get("deviceList")).contains("room-sub1"));
        family.shiftCurrentFamily(before, beforeName);
    }

    /** An AP search handed no home network looks for the device's hotspot: one nearby asks for the home network, then its hotspot page. */
    @Test
    public void anAccessPointSearchWithoutTheHomeNetworkLooksForTheDeviceHotspot() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on and connected to home-net, the network name that is later handed on to the
        // guide page.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home-net");
        shadowOf(wifi).setConnectionInfo(info);
        // The only scan result is one open network ([ESS], with no security flags) at -40 dBm. The
        // search takes it as the device's hotspot.
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "SmartDevice-1A2B";
        hotspot.capabilities = "[ESS]";
        hotspot.level = -40;
        shadowOf(wifi).setScanResults(java.util.Collections.singletonList(hotspot));
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        // AP mode with no network name or password, only a token.
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.AP.getType(), null, null, "ap-token", null);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Finding the hotspot makes the screen start the Wi-Fi input page first.
        InputWifiActivity input = Robolectric.buildActivity(InputWifiActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) input.findViewById(com.calverex.smart.activator.input.wifi.R.id.etPassword)).setText("secret");
        input.findViewById(com.calverex.smart.activator.input.wifi.R.id.btnNext).performClick();
        // Next returns to the result screen. It starts a guide page with mode AP and the extras
        // ssid, password and token, joined here as home-net/secret/ap-token, and then finishes.
        Intent guide = shadowOf(result).getNextStartedActivity();
        assertEquals(ConfigModeEnum.AP.getType(), guide.getIntExtra("mode", -1));
        assertEquals("home-net/secret/ap-token", guide.getStringExtra("ssid") + "/" + guide.getStringExtra("password") + "/" + guide.getStringExtra("token"));
        assertTrue(result.isFinishing());

        // No device hotspot in the scan: the failure page.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        RouterOperator.INSTANCE.goToSearchResult(homeController.get(), ConfigModeEnum.AP.getType(), null, null, "ap-token", null);
        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page(none) instanceof SearchFailureFragment);
    }
}
