/*
 * Opens ActivatorHomeActivity through the "config_device" route and checks its auto-scan block as
 * the core kit's BLE scan finds, or fails to find, device rows seeded in CloudServer.
 * nothingNearby removes the mac from every stored device row, so only rows a test adds with a mac
 * are found. Tests remove the mac from their own rows at the end for the same reason. Time moves
 * through the main looper's idle and idleFor, and Await polls for states that arrive later.
 * Started pages are read back as Intents from Robolectric's shadows.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.activator.search.result.ui.fragment.DeviceNotFoundFragment;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import standin.cloud.CloudServer;

/** The add-device home's auto-scan block (the core kit's BLE scan): found ones go to the search result, none gives the failure row, the pairing assistant and the reset guide; radios that are off get a tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // the page's whole auto-scan list on screen
public class DeviceSearchTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** Only the devices a test adds advertise: the rows other tests left unbound are taken out of reach. */
    private static void nothingNearby() {
        // The server must be running before its store is read; startOnce lets every test call this
        // first.
        CloudServer.startOnce();
        for (JSONObject device : CloudServer.store().list("device", null, null)) {
            device.remove("mac");
        }
    }

    private static ActivityController<ActivatorHomeActivity> openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The route is run from the application. The Intent it starts is then read from the
        // application's shadow and used to build the page.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "config_device")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ActivatorHomeActivity.class, intent).setup();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void devicesFoundNearbyOpenTheSearchResult() throws InterruptedException {
        nothingNearby();
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "plug-pid").fluentPut("name", "Smart plug"));
        // The plug row has a mac, so the scan can find it, and a productId that matches the
        // productConfig above for its name.
        JSONObject plug = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "plug1").fluentPut("uuid", "plug-uuid")
                .fluentPut("mac", "AA:BB:CC:00:22:33").fluentPut("productId", "plug-pid").fluentPut("configType", "BLE_WIFI"));

        ActivityController<ActivatorHomeActivity> controller = openHome();
        ActivatorHomeActivity home = controller.get();
        View bar = home.findViewById(R.id.rl_scan_result);
        Await.until("the bar of devices found", () -> bar.getVisibility() == View.VISIBLE);
        // The count and the bar change in one step.
        assertEquals("1 devices found nearby", ((TextView) home.findViewById(R.id.tv_scan_result_num)).getText().toString());

        // The result block lists it too; its Add and the bar both hand it to the search result.
        assertEquals(View.VISIBLE, home.findViewById(R.id.autoScanSearchResultItemView).getVisibility());
        // getNextStartedActivity removes the Intent it returns. Taking the Add tap's Intent here
        // means the read after the bar tap gets the bar's own Intent.
        home.findViewById(R.id.btnAdd).performClick();
        assertEquals(SearchResultActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        bar.performClick();
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        // The list arrives as a Serializable extra; this unchecked cast is why the method
        // suppresses warnings.
        List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) result.getSerializableExtra("display_device_list");
        assertEquals(1, rows.size());
        // The row's uniqueId is the device's uuid, and its name comes from the productConfig
        // matched on "plug-pid".
        assertEquals("plug-uuid Smart plug", rows.get(0).getUniqueId() + " " + rows.get(0).getDeviceName());
        controller.destroy();
        plug.remove("mac"); // out of reach of the searches of later tests
    }

    @Test
    public void aSearchThatFindsNothingShowsTheFailureRowThePairingAssistantAndTheResetGuideWhoseLinkSearchesAgain() throws InterruptedException {
        nothingNearby();
        ActivityController<ActivatorHomeActivity> controller = openHome();
        ActivatorHomeActivity home = controller.get();
        AutoScanFragment autoScan = (AutoScanFragment) home.getSupportFragmentManager().findFragmentById(R.id.rlAutoConfig);
        RecyclerView list = home.findViewById(R.id.rvAutoScanConfigs);
        // While searching: the searching title and its circle, no reset guide yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.findViewById(R.id.ivSearchingBigIcon));
        assertNull(autoScan.getChildFragmentManager().findFragmentById(R.id.search_root));
        // Moving the clock two minutes lets the search end with nothing found; Await then waits
        // for the reset guide fragment in search_root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Await.until("the reset guide", () -> autoScan.getChildFragmentManager().findFragmentById(R.id.search_root) instanceof DeviceNotFoundFragment);
        TextView desc = home.findViewById(com.calverex.smart.activator.search.result.R.id.tvDeviceStateDesc);
        assertTrue(desc.getText().toString().endsWith("then search again"));
        // With nothing found, the bar of found devices stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rl_scan_result).getVisibility());
        // Idling again binds the failure row before its title and retry button are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView retry = list.findViewById(R.id.btnRetry);
        assertEquals("No devices found nearby", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Search again", retry.getText().toString());

        // The pairing assistant's entry asks for the assistant's route (no module of this build takes it).
        ShadowLog.clear();
        home.findViewById(com.calverex.smart.activator.ui.kit.R.id.llPairingAssistantRoot).performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("ai_agent")));

        // The failure row's button searches again: the searching rows come back, the guide goes.
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the guide fragment is already gone from search_root.
        assertNull(autoScan.getChildFragmentManager().findFragmentById(R.id.search_root));
        assertNotNull(list.findViewById(R.id.ivSearchingBigIcon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Await.until("the reset guide", () -> autoScan.getChildFragmentManager().findFragmentById(R.id.search_root) instanceof DeviceNotFoundFragment);
        // The description is looked up again because the second reset guide is a new fragment with
        // its own views.
        desc = home.findViewById(com.calverex.smart.activator.search.result.R.id.tvDeviceStateDesc);

        // The device is reset and advertises; the guide's link is the one tappable part and searches again.
        JSONObject lamp = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "lamp9").fluentPut("uuid", "lamp9-uuid")
                .fluentPut("mac", "AA:BB:CC:00:99:99").fluentPut("productId", "lamp-pid").fluentPut("configType", "BLE"));
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("search again", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The span's onClick is called directly with the description view, as a tap on the link
        // would call it.
        links[0].onClick(desc);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(autoScan.getChildFragmentManager().findFragmentById(R.id.search_root));
        Await.until("the bar of devices found", () -> home.findViewById(R.id.rl_scan_result).getVisibility() == View.VISIBLE);
        assertEquals("1 devices found nearby", ((TextView) home.findViewById(R.id.tv_scan_result_num)).getText().toString());
        // Once a device is found, the failure row and its retry button are no longer in the list.
        assertNull(list.findViewById(R.id.btnRetry));
        lamp.remove("mac");
        controller.destroy();
    }

    @Test
    public void aRadioThatIsOffShowsItsTabWhoseTapOpensItsSwitch() {
        nothingNearby();
        // The Bluetooth adapter is disabled through its shadow before the page opens, so the page
        // sees the radio already off.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        ActivityController<ActivatorHomeActivity> controller = openHome();
        ActivatorHomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = home.findViewById(R.id.tvTabTitle);
        assertEquals("Turn on Bluetooth", title.getText().toString());
        ((View) title.getParent().getParent()).performClick();
        // The tab's tap starts the system Bluetooth settings page, matched here by its action.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        controller.destroy();
    }
}
