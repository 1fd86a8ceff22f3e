/*
 * Exercises the Wi-Fi, Bluetooth, device rename, product lookup and CIOT scan modules by calling
 * them through the CatalystInstance and checking the strings sent to JavaScript. System state is
 * set with Robolectric shadows and delivered as real broadcasts, so the modules' receivers run as
 * they would on a device. Waiting goes through NativeScreens.await and NativeScreens.idle. Unlike
 * RnBridgeTest, this class removes the rows it seeds after each test, keyed by deviceId d-rn and
 * pid p-rn.
 */
package com.solvivik.smart.rnmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.solvivik.smart.NativeScreens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.cloud.CloudServer;

/**
 * More of the native modules that TuyaRnPackage (registered by App) gives the React Native pages: the Wi-Fi and
 * Bluetooth state and its changes, and the partner cloud's device and product services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RnNativeModulesTest {
    private CatalystInstance bridge;
    /**
     * Used to reach system services and to send broadcasts in the application context the modules
     * listen on.
     */
    private App app;

    @Before
    public void startBridge() {
        CloudServer.startOnce();
        app = (App) RuntimeEnvironment.getApplication();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        bridge = manager.getCurrentReactContext().getCatalystInstance();
    }

    /** The cloud stand-in is shared by the test classes: this test's rows go again. */
    @After
    public void removeTheRows() {
        // Runs after every test, including those that seeded no rows.
        CloudServer.store().remove("userDevice", "deviceId", "d-rn");
        CloudServer.store().remove("product", "pid", "p-rn");
    }

    @Test
    public void jsListeningToWifiHearsTheNetworkJoinedWithItsBandAndName() {
        // The listener starts before the state is faked and broadcast, so the event it emits
        // reflects the shadowed state.
        bridge.callFromJs("NativeWifiModule", "startWifiListener");

        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Home");
        // 2437 MHz lies in the 2.4 GHz band (channel 6), which the module reports as
        // wifiType=2.4G.
        shadowOf(joined).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(joined);
        // The expected event takes the ssid from the connection info and isConnected=true from the
        // active network, so both are set.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The intent carries no extras, so every field of the event comes from the shadowed
        // managers.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        String change = "RCTDeviceEventEmitter.emit wifiConnectChange {isWifiEnabled=true, isConnected=true, wifiType=2.4G, ssid=Home}";
        NativeScreens.await(() -> bridge.sentToJs.contains(change));
        // isWifiConnected returns its value directly, but getSSID resolves a promise, so its
        // answer is read as the latest message sent.
        assertEquals(Boolean.TRUE, bridge.callFromJs("NativeWifiModule", "isWifiConnected"));
        bridge.callFromJs("NativeWifiModule", "getSSID");
        assertEquals("NativeWifiModule.getSSID resolve Home", bridge.sentToJs.get(bridge.sentToJs.size() - 1));

        // Once JavaScript stops listening, a change reaches it no more.
        bridge.callFromJs("NativeWifiModule", "stopWifiListener");
        // Count taken before the second broadcast; after 100 ms of idling it must be unchanged.
        int sent = bridge.sentToJs.size();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        NativeScreens.idle(100);
        assertEquals(sent, bridge.sentToJs.size());
    }

    @Test
    public void jsListeningToBluetoothHearsItsStateNowAndWhenItIsSwitchedOff() {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Enabled before listening starts, so the first event reports state=on.
        shadowOf(adapter).setEnabled(true);

        bridge.callFromJs("NativeBluetoothModule", "startBluetoothListener");
        // The current state is sent as soon as listening starts, so index 0 is checked without
        // waiting.
        assertEquals("RCTDeviceEventEmitter.emit BluetoothStateChanged {state=on}", bridge.sentToJs.get(0));

        shadowOf(adapter).setEnabled(false);
        // The broadcast extra and the shadowed adapter agree on off, so the event reads off
        // whichever one the module consults.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        NativeScreens.await(() -> bridge.sentToJs.size() == 2);
        assertEquals("RCTDeviceEventEmitter.emit BluetoothStateChanged {state=off}", bridge.sentToJs.get(1));
        assertTrue(Boolean.FALSE.equals(bridge.callFromJs("NativeBluetoothModule", "isBluetoothEnabled")));
    }

    @Test
    public void jsRenamesADeviceInThePartnerCloudAndReadsItsProduct() {
        // The store returns the stored row itself, and the rename is checked on that object.
        JSONObject device = CloudServer.store().add("userDevice", new JSONObject().fluentPut("deviceId", "d-rn").fluentPut("pid", "p-rn").fluentPut("name", "Oven"));
        JSONObject oven = CloudServer.store().add("product", new JSONObject().fluentPut("pid", "p-rn").fluentPut("name", "Steam oven").fluentPut("model", "S1")
                .fluentPut("imgUrlStr", "http://img.example/s1.png").fluentPut("applianceTypeName", "oven"));

        bridge.callFromJs("DeviceRnModule", "changeDeviceName", "d-rn", "Kitchen oven");
        NativeScreens.await(() -> bridge.sentToJs.contains("DeviceRnModule.changeDeviceName resolve ok"));
        assertEquals("Kitchen oven", device.get("name"));

        bridge.callFromJs("DeviceRnModule", "getDeviceInfo", "p-rn");
        // The payload renames product fields, imgUrlStr to icon and applianceTypeName to
        // applianceType. id is whatever the store assigned to the row, and the string fixes the
        // key order.
        String product = "DeviceRnModule.getDeviceInfo resolve {icon=http://img.example/s1.png, applianceType=oven, model=S1, pid=p-rn, name=Steam oven, id=" + oven.get("id") + "}";
        // Waits on the prefix only, then compares the whole latest message with the expected
        // string.
        NativeScreens.await(() -> bridge.sentToJs.stream().anyMatch(sent -> sent.startsWith("DeviceRnModule.getDeviceInfo")));
        assertEquals(product, bridge.sentToJs.get(bridge.sentToJs.size() - 1));
        // A product the cloud doesn't know resolves empty rather than failing.
        bridge.callFromJs("DeviceRnModule", "getDeviceInfo", "p-none");
        NativeScreens.await(() -> bridge.sentToJs.contains("DeviceRnModule.getDeviceInfo resolve {}"));
    }

    @Test
    public void jsStopsTheCiotScanThroughTheDeviceModule() {
        bridge.callFromJs("CiotBleModule", "startBLEScan", 3000);
        // stopBLEScan on DeviceRnModule cancels the scan CiotBleModule started, so idling past the
        // 3000 ms timeout sends nothing, not even the timeout event.
        bridge.callFromJs("DeviceRnModule", "stopBLEScan");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(bridge.sentToJs.isEmpty());
    }
}
