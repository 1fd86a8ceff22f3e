/*
 * Gives JavaScript Wi-Fi status queries, a connection-change listener and shortcuts into the
 * system Wi-Fi settings screens. The queries read ConnectivityManager and WifiManager on demand
 * and keep no state. The only changing field is the broadcast receiver, which startWifiListener
 * creates once and stopWifiListener clears. Each network-state broadcast becomes a
 * "wifiConnectChange" event saying whether Wi-Fi is enabled and connected, plus the band and SSID
 * when connected. Every SSID passes through removeQuote before it reaches JavaScript.
 */
package com.solvivik.smart.rnmodules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.jetbrains.annotations.NotNull;

public class NativeWifiModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private final ReactApplicationContext reactContext;
    /**
     * Null while no listener is registered. This guards against registering or unregistering
     * twice.
     */
    private BroadcastReceiver wifiStateReceiver;

    public NativeWifiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
        }
    }

    @NotNull
    @Override
    public String getName() {
        return "NativeWifiModule";
    }

    /**
     * 通用发送事件
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * 去除双引号
     */
    private String removeQuote(String source) {
        // Strips at most one leading and one trailing quote, so "\"Home\"" becomes "Home". Null or
        // empty input is returned as is. A lone "\"" becomes an empty string, because the end
        // check then sees "".
        if (!TextUtils.isEmpty(source)) {
            if (source.startsWith("\"")) {
                source = source.substring(1);
            }
            if (source.endsWith("\"")) {
                source = source.substring(0, source.length() - 1);
            }
        }
        return source;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isWifiConnected() {
        // The active network must be connected and of type TYPE_WIFI. No active network gives
        // false.
        boolean isEnabled = false;
        ConnectivityManager connManager = (ConnectivityManager) reactContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connManager.getActiveNetworkInfo();
        if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected() && mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isEnabled = true;
        }
        return isEnabled;
    }

    @ReactMethod
    public void getSSID(Promise promise) {
        WifiManager wifiManager = (WifiManager) reactContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo.getSSID wraps UTF-8 names in double quotes, and removeQuote takes them off.
        String ssid = removeQuote(wifiInfo.getSSID());
        promise.resolve(ssid);
    }

    @ReactMethod
    public void isWifiEnabled(Promise promise) {
        WifiManager wifiManager = (WifiManager) reactContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is switched on, not whether it is connected.
        promise.resolve(wifiManager.isWifiEnabled());
    }

    @ReactMethod
    public void startWifiListener() {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The broadcast only acts as a trigger. The state is read again from
                    // ConnectivityManager and WifiManager rather than from the intent extras.
                    boolean isConnected = false;
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWiFiNetworkInfo = connManager.getActiveNetworkInfo();
                    if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected() && mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isConnected = true;
                    }

                    WritableMap params = Arguments.createMap();
                    WifiManager wifiManager = (WifiManager) reactContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean isEnabled = wifiManager.isWifiEnabled();

                    params.putBoolean("isWifiEnabled", isEnabled);
                    params.putBoolean("isConnected", isConnected);

                    // wifiType and ssid are present only when connected, so listeners must treat
                    // them as optional.
                    if (isConnected) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // 根据频率判断 Wi-Fi 类型
                        int frequency = wifiInfo.getFrequency();
                        // getFrequency returns MHz and both bounds are exclusive. 2437 gives
                        // "2.4G" and 5180 gives "5G", while 6000, or exactly 2400, gives
                        // "unknown".
                        if (frequency > 2400 && frequency < 2500) {
                            params.putString("wifiType", "2.4G");
                        } else if (frequency > 4900 && frequency < 5900) {
                            params.putString("wifiType", "5G");
                        } else {
                            params.putString("wifiType", "unknown");
                        }

                        String ssid = wifiInfo.getSSID();
                        params.putString("ssid", removeQuote(ssid));
                    }

                    // 通过事件机制发送数据
                    sendEvent("wifiConnectChange", params);
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            reactContext.registerReceiver(wifiStateReceiver, filter);
        }
    }

    @ReactMethod
    public void stopWifiListener() {
        if (wifiStateReceiver != null) {
            reactContext.unregisterReceiver(wifiStateReceiver);
            // The field is cleared so a later startWifiListener registers again.
            wifiStateReceiver = null;
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        stopWifiListener();
    }

    @ReactMethod
    public void openWifiSwitchSettings() {
        // Opens the Wi-Fi IP settings screen, not the general Wi-Fi list that openWifiSettings
        // opens.
        Intent intent = new Intent(Settings.ACTION_WIFI_IP_SETTINGS);
        // 如果从 Service 中启动，需要 FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }

    @ReactMethod
    public void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // 如果从 Service 中启动，需要 FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }
}
