/*
 * Checks one CdmWifiManager's life cycle in a single test: a connect request, the system's answer,
 * the lookups that follow, a disconnect and, after release, a refusal. Robolectric's connectivity
 * shadow keeps the network callbacks the manager registered. The test plays the system by calling
 * onAvailable on each of them itself.
 */
package com.calverex.smart.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.calverex.smart.android.common.cdmwifi.CdmWifiManager;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/**
 * Connecting to a device's Wi-Fi network (CdmWifiManager): the system is asked for the network,
 * and once it is available the device is kept with its security until the app disconnects; a
 * released manager refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CdmWifiManagerTest {
    @Test
    public void aDevicesNetworkIsConnectedAndTheDeviceKept() {
        Context app = RuntimeEnvironment.getApplication();
        CdmWifiManager manager = new CdmWifiManager(app);
        List<String> answers = new ArrayList<>();
        // Each callback appends one entry, so the order of the list is the order of the calls.
        ICdmWifiConnectCallback callback = new ICdmWifiConnectCallback() {
            @Override
            public void onConnecting(String ssid) {
                answers.add("connecting " + ssid);
            }

            @Override
            public void onConnectSuccess(Network network, String ssid, String bssid) {
                answers.add("connected " + bssid);
            }

            @Override
            public void onConnectFailed(CdmWifiError error, String message) {
                answers.add(error.name());
            }
        };
        // This four-argument call also gives the device's BSSID, which later serves as the key for
        // the lookups.
        manager.connectToWifi("Lamp-AP", "secret123", "AA:BB:CC:DD:EE:01", callback);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Every registered callback is answered, so the test does not depend on how many requests
        // the manager filed.
        for (ConnectivityManager.NetworkCallback system : shadowOf(connectivity).getNetworkCallbacks()) {
            system.onAvailable(ShadowNetwork.newInstance(7));
        }
        // onConnecting fires when the request is made; success comes only once the network is
        // available and carries the BSSID.
        assertEquals(List.of("connecting Lamp-AP", "connected AA:BB:CC:DD:EE:01"), answers);
        assertTrue(manager.isConnected());
        // A lowercase BSSID finds the device kept under uppercase, so the lookup ignores case.
        assertEquals("Lamp-AP", manager.getDeviceSsid("aa:bb:cc:dd:ee:01"));
        // The device was given a password, and the security kept for it is expected to be WPA2.
        assertEquals(CdmWifiSecurityType.WPA2, manager.getDeviceSecurityType("AA:BB:CC:DD:EE:01"));

        manager.disconnect();
        // After disconnect, isConnected reads false.
        assertFalse(manager.isConnected());

        manager.release();
        // This three-argument call gives no BSSID.
        manager.connectToWifi("Lamp-AP", "secret123", callback);
        // RELEASED lands at index 2, right after the two earlier entries, so a released manager
        // refuses before it calls onConnecting.
        assertEquals("RELEASED", answers.get(2));
    }
}
