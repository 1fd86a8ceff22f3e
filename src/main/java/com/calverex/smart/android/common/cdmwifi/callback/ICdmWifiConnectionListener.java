/* Told when the app's connection to a device's Wi-Fi network comes up or goes. */
package com.calverex.smart.android.common.cdmwifi.callback;

public interface ICdmWifiConnectionListener {
    void onConnected(String ssid, String bssid);

    void onDisconnected(String ssid);
}
