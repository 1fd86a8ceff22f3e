/*
 * Checks that HardwareModuleStateManager, once started, turns Bluetooth and Wi-Fi state broadcasts
 * into HardwareModuleState values for a registered listener, and that AutoScanActivatorHelper
 * reads the same states on demand. Each step sets the shadow adapter, the package features or
 * Wi-Fi first and then sends the matching broadcast. It idles the main looper so the receiver runs
 * before the list is read. The finally block unregisters the listener and destroys the manager
 * whether or not an assertion failed.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener;
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules that pairing needs (AutoScanActivatorHelper) and their watch (HardwareModuleStateManager):
 * Bluetooth and Wi-Fi turned on or off reach the listeners with their module's state.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareStateTest {

    @Test
    public void bluetoothAndWifiChangesReachTheListenersWithTheirModulesState() {
        Application app = RuntimeEnvironment.getApplication();
        List<HardwareModuleState> heard = new ArrayList<>();
        // Every state the manager reports is appended, so the last element is always the latest
        // report.
        HardwareModuleStateListener listener = heard::add;
        HardwareModuleStateManager.initializeAndStart(app, false);
        HardwareModuleStateManager.INSTANCE.registerModuleStateCallback(listener);
        try {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
            // Broadcast receivers run on the main looper; without idling, heard would still be
            // empty here.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(heard.get(0) instanceof HardwareModuleState.Available);
            // Bluetooth's reports carry module type 101, Wi-Fi's 102, as checked below.
            assertEquals(101, heard.get(0).getModuleType());

            // Bluetooth on without BLE: on, but not usable.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
            // obtainBluetoothState reads the adapter and feature flags on the spot, so no
            // broadcast or idle is needed for this check.
            assertTrue(AutoScanActivatorHelper.obtainBluetoothState(app) instanceof HardwareModuleState.Unavailable);

            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            // Only the last entry is checked, so any extra reports the off broadcast causes along
            // the way don't fail the test.
            assertEquals(HardwareModuleState.Closed.INSTANCE, heard.get(heard.size() - 1));

            ((WifiManager) app.getSystemService(WifiManager.class)).setWifiEnabled(false);
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
            shadowOf(Looper.getMainLooper()).idle();
            HardwareModuleState last = heard.get(heard.size() - 1);
            assertEquals(HardwareModuleState.Closed.INSTANCE, last);
            // The type is what tells this Closed report as Wi-Fi's, since the state itself is the
            // same Closed.INSTANCE.
            assertEquals(102, last.getModuleType());
            assertTrue(AutoScanActivatorHelper.obtainWifiState(app) instanceof HardwareModuleState.Closed);
        } finally {
            HardwareModuleStateManager.INSTANCE.unregisterModuleStateCallback(listener);
            HardwareModuleStateManager.onDestroy();
        }
    }
}
