/*
 * Stand-in for the device SDK's Wi-Fi network as a device sees it.
 */
package com.calverex.smart.android.ble.api;

public class WiFiInfo {
    public String ssid;
    public int rssi;
    public int sec;

    public String getSsid() { return ssid; }
    public int getRssi() { return rssi; }
    public int getSec() { return sec; }
}
