/* The progress and answer of connecting to a device's Wi-Fi network (CdmWifiManager.connectToWifi). */
package com.calverex.smart.android.common.cdmwifi.callback;

import android.net.Network;

import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;

public interface ICdmWifiConnectCallback {
    void onConnecting(String ssid);

    void onConnectSuccess(Network network, String ssid, String bssid);

    void onConnectFailed(CdmWifiError error, String message);
}
