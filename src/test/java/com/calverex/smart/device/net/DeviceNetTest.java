/*
 * Each test seeds CloudServer's store with a home holding one online plug, loads it through the
 * SDK, and opens the network setting pages either through the service or with a direct Intent.
 * Each next page is built from the Intent the previous one started. The dialogs those pages show
 * are filled in and confirmed, and Await polls until the views or the store show the result.
 * RecyclerView rows are found by laying each list out at a fixed size and reading the visible
 * texts of each bound child. The store is read back to check that switches and saves reached the
 * cloud.
 */
package com.calverex.smart.device.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity;
import com.calverex.smart.device.net.ui.activity.DeviceNetListActivity;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService;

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
import org.robolectric.shadows.ShadowWifiInfo;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** A device's network settings, opened through the network setting service as a device page would. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * nanoTime gives each test instance a new id, so finds by devId in the shared store hit only
     * this test's row.
     */
    private final String devId = "plug-" + System.nanoTime();
    private JSONObject device;

    /**
     * Pairs the arguments two by two, so args("ssid", "Office", "passwd", "p") gives {ssid=Office,
     * passwd=p} and no arguments give an empty map. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A home with an online plug on Wi-Fi "Home", with one backup network, loaded by the device SDK. */
    private void start(Map<String, Object> more) {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat"));
        home.put("homeId", home.get("id"));
        // Signal -45 is what the info page later shows as "-45dbm", and Office, the single backup,
        // is the row the tests tap to switch networks.
        Map<String, Object> row = args("devId", devId, "name", "Plug", "homeId", home.get("id"), "isOnline", true,
                "ssid", "Home", "signal", -45, "backupWifi", new JSONArray(Arrays.asList(args("ssid", "Office", "passwd", "p", "hash", "h1"))));
        // putAll runs after the defaults, so keys in more are added or replace them; the
        // sub-device test adds parentDevId this way.
        row.putAll(more);
        device = store.add("device", row);
        home.put("deviceList", Arrays.asList(device));
        // The store's id may be any Number type, so it goes through Number before longValue.
        Await.homeLoaded(((Number) home.get("id")).longValue());
    }

    /**
     * Collects the text of every visible TextView in the subtree, depth first. Only each
     * TextView's own visibility is checked, not its parents', so text under a hidden group still
     * counts.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Measures the list at 1080 wide and at most 4000 high, then lays it out, so the RecyclerView
     * binds child rows; without this there would be no children to search. It returns the first
     * row whose texts include the given one, or null, which the Await loops treat as not yet.
     */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Takes the next Intent the given activity started, checks that it targets page, and builds
     * that page from it. getNextStartedActivity consumes the Intent, so each started page is read
     * once, in order.
     */
    private static <T extends Activity> T open(Activity from, Class<T> page) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    @Test
    public void networkPagesShowTheDevicesNetworksSwitchItAndSaveItsStandbyList() {
        start(args());
        Application app = RuntimeEnvironment.getApplication();
        AbsNetSettingService service = MicroContext.findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService");
        List<String> heard = new ArrayList<>();
        // The callback records "ok" or the error code, and the assertion right after has no wait,
        // so the routing must answer before the call returns.
        service.gotoDeviceNetworkSettingControllerWithDevId(app, devId, new RouteCallBack() {
            @Override public void onSuccess() { heard.add("ok"); }
            @Override public void onFailure(String errorCode, String errorMsg) { heard.add(errorCode); }
        });
        assertEquals(Arrays.asList("ok"), heard);
        // The service starts the info page from the application context, so its Intent is taken
        // from the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        DeviceNetInfoActivity info = Robolectric.buildActivity(DeviceNetInfoActivity.class, started).setup().get();
        TextView name = info.findViewById(R.ViewId.tv_device_net_name);
        // The network name is filled in after setup, so it is polled; the signal text is then
        // checked once without a wait.
        Await.untilEquals("Home", () -> name.getText().toString());
        assertEquals("-45dbm", ((TextView) info.findViewById(R.ViewId.tv_device_net_intensity)).getText().toString());

        // The network list moves the device to its backup network.
        info.findViewById(R.ViewId.ll_device_net_wrapper).performClick();
        DeviceNetListActivity list = open(info, DeviceNetListActivity.class);
        RecyclerView backups = list.findViewById(R.ViewId.rv_recycler_device_standby_net);
        // Backup rows bind after the list loads, so the row is polled for before it is tapped.
        Await.until("the backup network", () -> row(backups, "Office") != null);
        row(backups, "Office").performClick();
        TextView current = list.findViewById(R.ViewId.tv_current_ssid);
        Await.untilEquals("Office", () -> current.getText().toString());
        // The store's ssid changes as well, so the switch reached the cloud and not only the
        // screen.
        assertEquals("Office", CloudServer.store().find("device", "devId", devId).get("ssid"));

        // Another network, by name and password.
        list.findViewById(R.ViewId.rl_other).performClick();
        // Tapping the other-network row shows a dialog, and the latest shown dialog is the one
        // filled in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.ViewId.et_name)).setText("Cafe");
        ((EditText) dialog.findViewById(R.ViewId.et_password)).setText("secret");
        dialog.findViewById(R.ViewId.tv_connect).performClick();
        // Cafe must be current before the standby page opens, because that page's wait below needs
        // both an Office row and a Cafe row.
        Await.untilEquals("Cafe", () -> current.getText().toString());

        // The standby list: one network added, then saved on the device.
        info.findViewById(R.ViewId.ll_standby_wrapper).performClick();
        // The standby wrapper sits on the info page, so the Intent is read from info, not from the
        // list page.
        StandbyNetActivity standby = open(info, StandbyNetActivity.class);
        RecyclerView rows = standby.findViewById(R.ViewId.net_list);
        Await.until("the standby list", () -> row(rows, "Office") != null && row(rows, "Cafe") != null);
        // The add row is found by its string resource text, so the match follows the app's locale.
        row(rows, standby.getString(R.string.thing_net_pool_add)).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.ViewId.et_name)).setText("Cafe");
        ((EditText) dialog.findViewById(R.ViewId.et_password)).setText("secret");
        dialog.findViewById(R.ViewId.tv_connect).performClick();
        // Adding Cafe, which the device is already on, is refused with the equal-to-current toast,
        // and the add row is then tapped again for another network.
        assertEquals(standby.getString(R.string.thing_net_pool_add_wifi_equal_to_current_tip), ShadowToast.getTextOfLatestToast());
        row(rows, standby.getString(R.string.thing_net_pool_add)).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.ViewId.et_name)).setText("Garden");
        ((EditText) dialog.findViewById(R.ViewId.et_password)).setText("green");
        dialog.findViewById(R.ViewId.tv_connect).performClick();
        Await.until("the added network", () -> row(rows, "Garden") != null);
        // The finish action is found in the action bar by an exact text match on its string
        // resource.
        findText(standby.findViewById(R.ViewId.action_bar_layout), standby.getString(R.string.thing_net_pool_finish)).performClick();
        // The page is awaited until it finishes before the store is read, so the saved list is
        // read only after the page has closed.
        Await.until("the saved list", standby::isFinishing);
        JSONArray saved = CloudServer.store().find("device", "devId", devId).getJSONArray("backupWifi");
        // Office stays first and Garden follows it; the refused Cafe is not among the first two
        // entries.
        assertEquals(Arrays.asList("Office", "Garden"), Arrays.asList(saved.getJSONObject(0).get("ssid"), saved.getJSONObject(1).get("ssid")));
    }

    /** The phone's network is not offered while the device is on it, and is offered again once the device leaves it. */
    @Test
    public void thePhonesNetworkIsOfferedAgainOnceTheDeviceLeavesIt() {
        start(args());
        // The phone's Wi-Fi is set to Home, the same ssid start gives the plug, so the phone row
        // starts hidden.
        WifiInfo phone = ShadowWifiInfo.newInstance();
        shadowOf(phone).setSSID("Home");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(phone);
        // The list page is opened directly with a devId extra, without going through the service.
        DeviceNetListActivity list = Robolectric.buildActivity(DeviceNetListActivity.class,
                new Intent().putExtra("devId", devId)).setup().get();
        TextView current = list.findViewById(R.ViewId.tv_current_ssid);
        Await.untilEquals("Home", () -> current.getText().toString());
        View phoneRow = list.findViewById(R.ViewId.rl_phone_wifi_wrapper);
        assertEquals(View.GONE, phoneRow.getVisibility());

        RecyclerView backups = list.findViewById(R.ViewId.rv_recycler_device_standby_net);
        Await.until("the backup network", () -> row(backups, "Office") != null);
        // After the plug moves to Office, the phone's Home is a different network, so its row
        // shows with that name.
        row(backups, "Office").performClick();
        Await.untilEquals("Office", () -> current.getText().toString());
        assertEquals(View.VISIBLE, phoneRow.getVisibility());
        assertEquals("Home", ((TextView) list.findViewById(R.ViewId.tv_phone_wifi)).getText().toString());
    }

    /** A sub-device has no network settings; an offline device's page asks to go back. */
    @Test
    public void subDevicesHaveNoNetworkSettingsAndAnOfflineDevicesPageAsksToLeave() {
        // parentDevId makes the plug a child of gw-1. The service then reports no support and its
        // routing answers NOT_SUPPORTED synchronously, as the assertion without a wait requires.
        start(args("parentDevId", "gw-1"));
        AbsNetSettingService service = MicroContext.findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService");
        assertFalse(service.isSupportDeviceNetworkSetting(devId));
        List<String> heard = new ArrayList<>();
        service.gotoDeviceNetworkSettingControllerWithDevId(RuntimeEnvironment.getApplication(), devId, new RouteCallBack() {
            @Override public void onSuccess() { heard.add("ok"); }
            @Override public void onFailure(String errorCode, String errorMsg) { heard.add(errorCode); }
        });
        assertEquals(Arrays.asList("NOT_SUPPORTED"), heard);

        // The SDK's cached bean is set offline directly, so the info page sees the plug offline at
        // setup without any change in the store.
        com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId).setIsOnline(false);
        DeviceNetInfoActivity info = Robolectric.buildActivity(DeviceNetInfoActivity.class,
                new Intent().putExtra("devId", devId)).setup().get();
        // The offline dialog is shown during setup, so it is already the latest dialog when setup
        // returns.
        androidx.appcompat.app.AlertDialog offline = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(offline.getWindow().getDecorView(), new ArrayList<>()).contains(info.getString(R.string.thing_net_pool_offine_tip)));
        // Confirming the dialog finishes the info page at once; the assertion that follows has no
        // wait.
        offline.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. It returns
     * null if there is none, and the performClick call would then throw.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
