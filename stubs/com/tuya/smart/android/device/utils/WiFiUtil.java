/* Part of the device SDK stand-in (com.tuya, not served): the Wi-Fi helper under the device utils' name. */
package com.tuya.smart.android.device.utils;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiFiUtil {
    /** The SSID of the network the Wi-Fi manager is on, without quotes, or "<unknown ssid>". */
    public static String getSSID(WifiManager wifiManager) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return WifiManager.UNKNOWN_SSID;
        }
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }
}
