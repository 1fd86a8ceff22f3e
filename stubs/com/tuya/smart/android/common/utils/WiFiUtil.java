/* Part of the device SDK stand-in (com.tuya, not served): the phone's current Wi-Fi network. */
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiFiUtil {
    /** The SSID of the network the phone is on, without quotes, or "<unknown ssid>". */
    public static String getCurrentSSID(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "<unknown ssid>" : info.getSSID();
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }
}
