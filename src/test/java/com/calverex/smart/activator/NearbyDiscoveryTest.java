/*
 * Drives ActivatorDiscoverManager's scan from a plain home activity to its pop-up screen.
 * startScan takes a callback counted in responses, and popResponseView(home) starts
 * ThingDeviceDiscoverActivity only when there is something to show, so the test waits on the
 * counter before each pop-up. The home's lifecycle is stepped by hand (pause, pop-up setup, stop,
 * then start and resume) in the order Android gives an activity covered by another. pass moves the
 * main looper's clock for the pop-up's delayed work. The lamp's mac is removed at the end so later
 * tests don't discover it.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager;
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.activator.ui.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.cloud.CloudServer;

/**
 * The nearby discovery (ActivatorDiscoverManager over ThingDeviceDiscoverManager): a home scan
 * takes in the devices advertising nearby, and its pop-up screen (ThingDeviceDiscoverActivity)
 * adds one through the search result; closed, its BLE devices are not popped up again.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyDiscoveryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Advances the main looper's clock by millis and runs whatever falls due, without waiting in
     * real time.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDeviceFoundNearbyPopsUpAndIsAddedOrClosedForGood() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        CloudServer.startOnce();
        // Store records outlive a single test; clearing mac keeps devices seeded earlier out of
        // this scan.
        for (JSONObject device : CloudServer.store().list("device", null, null)) {
            device.remove("mac");
        }
        // Bluetooth off: the home scan has nothing to scan with.
        ActivityController<AppCompatActivity> homeController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Activity home = homeController.get();
        AtomicInteger responses = new AtomicInteger();
        // The callback is counted so each later wait can tell a new find from an older one.
        ActivatorDiscoverManager.INSTANCE.startScan(responses::incrementAndGet);
        ActivatorDiscoverManager.INSTANCE.popResponseView(home);
        assertNull(shadowOf(home).getNextStartedActivity());

        // An enabled adapter with BLE support lets the next scan run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        CloudServer.store().add("productConfig", new JSONObject().fluentPut("productId", "near-pid").fluentPut("name", "Desk lamp"));
        JSONObject lamp = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "near1").fluentPut("uuid", "near-uuid")
                .fluentPut("mac", "AA:BB:CC:00:44:55").fluentPut("productId", "near-pid").fluentPut("configType", "BLE_WIFI"));
        // Only this second startScan, made once Bluetooth is on, can pick the lamp up.
        ActivatorDiscoverManager.INSTANCE.startScan(responses::incrementAndGet);
        Await.until("the lamp found", () -> responses.get() > 0);
        ActivatorDiscoverManager.INSTANCE.popResponseView(home);
        Intent popup = shadowOf(home).getNextStartedActivity();
        assertEquals(ThingDeviceDiscoverActivity.class.getName(), popup.getComponent().getClassName());

        // The pop-up comes over the home, which stops; its devices stay for the pop-up.
        homeController.pause();
        // The pop-up is set up before the home stops, the order an activity opened over another
        // sees.
        ActivityController<ThingDeviceDiscoverActivity> popupController = Robolectric.buildActivity(ThingDeviceDiscoverActivity.class, popup).setup();
        homeController.stop();
        ThingDeviceDiscoverActivity screen = popupController.get();
        // The single-device content is checked only after 800 ms of looper time have passed.
        pass(800);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.single_device_content).getVisibility());
        assertEquals("Desk lamp", ((android.widget.TextView) screen.findViewById(R.id.tv_single_device_name)).getText().toString());
        screen.findViewById(R.id.btn_single_device_add).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) result.getSerializableExtra("display_device_list");
        // One string checks both the uuid and the product name in a single assertion.
        assertEquals("near-uuid Desk lamp", rows.get(0).getUniqueId() + " " + rows.get(0).getDeviceName());
        assertTrue(screen.isFinishing());
        // Read before the home resumes, so the wait below needs a find made by the restarted scan.
        int before = responses.get();
        popupController.destroy();

        // Back on the home, its scan starts again: the lamp is found again and shown, then closed;
        // later home scans leave BLE devices out.
        homeController.start().resume();
        Await.until("the lamp found again", () -> responses.get() > before);
        ActivatorDiscoverManager.INSTANCE.popResponseView(home);
        homeController.pause();
        ActivityController<ThingDeviceDiscoverActivity> again = Robolectric.buildActivity(ThingDeviceDiscoverActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        homeController.stop();
        // Closing instead of adding is what keeps BLE devices out of later home scans.
        again.get().findViewById(R.id.img_close).performClick();
        assertTrue(again.get().isFinishing());
        again.destroy();
        homeController.start().resume();
        // A second of looper time gives the home scan the chance to report the lamp again; the
        // null below shows it was left out.
        pass(1000);
        ActivatorDiscoverManager.INSTANCE.popResponseView(home);
        assertNull(shadowOf(home).getNextStartedActivity());

        // Stops the scan before the home it pops up over is destroyed.
        ActivatorDiscoverManager.INSTANCE.stopScan();
        homeController.destroy();
        lamp.remove("mac");
    }
}
