/*
 * Bridges BLE device discovery and network provisioning between JavaScript and the CIotJDK
 * singleton. JavaScript must call startBLEScan first. It builds a CiotBleManager, hands it to
 * CIotJDK and registers this module as the adapter callback, and the other bridged methods depend
 * on that setup. Found devices and the scan timeout come back as CIOT_onScanBle events, and
 * provisioning progress comes back as CIOT_onMultiBLEActivator events. Link callbacks for connect,
 * notify and incoming bytes are passed straight back into CIotJDK.
 */
package com.solvivik.smart.rnmodules;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evteria.Ciot.CIotJDK;
import com.evteria.Ciot.CiotClinkStatus;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.solvivik.smart.manager.CiotBleManager;

import org.jetbrains.annotations.NotNull;

//android 回调
public class CiotBleModule extends ReactContextBaseJavaModule implements CIotJDK.CiotJdkAdapterCallback {

    private BluetoothGatt mBluetoothGatt;
    private static final String MODULE_NAME = "CiotBleModule";
    /**
     * Static, so it is shared by every instance of this module. It is assigned only in
     * startBLEScan.
     */
    private static CIotJDK cJDK;
    /**
     * A new one is created on every startBLEScan. getBleStatus reads it, so a scan must have
     * started before status is queried.
     */
    private CiotBleManager mCiotBleManager;

    public CiotBleModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NotNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 通用发送事件
     *
     * @param eventName String
     * @param params    参数 可空
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @Override
    public void afterNotify() {
        Log.e("CiotBleModule", "onCharacteristicChanged: afterNotify ");
        cJDK.BLEReadWriteReady();
    }

    public void clinkEventUpdated(String eventId, String eventInfo, String uuid) {
        Log.e("CiotBleModule", "clinkEventUpdated: " + eventId + "  deviceId:" + uuid);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("success", true);
        Arguments.createMap();
        writableMap.putString("event", eventId);
        writableMap.putString("message", eventInfo);
        writableMap.putString("deviceId", uuid);
        // Every provisioning update is sent with success true. The outcome is carried by the event
        // id and message.
        sendEvent("CIOT_onMultiBLEActivator", writableMap);
    }

    @ReactMethod
    public void getBleStatus(Promise promise) {
        // Index 0 holds the status and index 1 holds the message.
        String[] state = mCiotBleManager.getBluetoothState();
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("status", state[0]);
        writableMap.putString("message", state[1]);
        promise.resolve(writableMap);
    }

    public String getSsid() {
        WifiManager wifiManager = (WifiManager) getReactApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return WiFiUtil.getSSID(wifiManager);
    }

    @Override
    public void onBleConnected(String s, int i, boolean b) {
        // Only a successful connection is forwarded, with an empty first argument and the device
        // string s.
        if (b) {
            cJDK.BLEConnected("", s);
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] bufferPtr, int bufferLength) {
        cJDK.BLEMessageReceived(bufferPtr, bufferLength);
    }

    public void onDeviceDiscovered(String uuid, String macAddress, String productId, boolean rssi, int status) {
        Log.e("CiotBleModule", "onResult: " + productId);
        // Devices are reported only while the status equals the idle enum's ordinal. The rssi flag
        // is not forwarded.
        if (status == CiotClinkStatus.Clink_status_idle.ordinal()) {
            WritableMap params = Arguments.createMap();
            params.putBoolean("success", true);

            WritableMap deviceMap = Arguments.createMap();
            deviceMap.putString("productId", productId);
            deviceMap.putString("mac", macAddress);
            deviceMap.putString("uuid", uuid);
            deviceMap.putString("address", macAddress);

            params.putMap("result", deviceMap);
            sendEvent("CIOT_onScanBle", params);
        }
    }

    public void onLeScanStop() {
        WritableMap writableMap = Arguments.createMap();
        // The scan end shares the CIOT_onScanBle event with discovered devices. Listeners tell
        // them apart by success false and errorCode "-1".
        writableMap.putBoolean("success", false);
        writableMap.putString("errorCode", "-1");
        writableMap.putString("errorMsg", "超时");
        sendEvent("CIOT_onScanBle", writableMap);
    }

    @ReactMethod
    public void startBLEScan(Double timeoutMs) {
        // The bridge delivers JavaScript numbers as Double, and intValue drops the fraction:
        // 10000.9 becomes 10000.
        int timeout = timeoutMs.intValue();
        mCiotBleManager = new CiotBleManager(getReactApplicationContext());
        cJDK = CIotJDK.getInstance();
        // The manager and the callback are set before startDiscover so that discovery results
        // reach this module.
        cJDK.setBleManager(mCiotBleManager);
        cJDK.setAdapterCallback(this);
        cJDK.setTimeout(timeout);
        cJDK.startDiscover(timeout);
    }

    @ReactMethod
    public void startMultiBleActivator(ReadableMap device) {
        String uuid = device.getString("uuid");
        String mac = device.getString("mac");
        String ssid = device.getString("ssid");
        String passwd = device.getString("pwd");
        // The credentials are stored on CIotJDK before clinkRequest so the request for this uuid
        // and mac can use them. startBLEScan must have run first.
        cJDK.setSsid(ssid);
        cJDK.setPassword(passwd);
        cJDK.clinkRequest(uuid, mac);
    }

    @ReactMethod
    public void stopBLEScan() {
        cJDK.stopDiscover();
    }

}
