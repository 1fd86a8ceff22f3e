/*
 * Stand-in for the device SDK's bean of a device's current network: its kind (0 Wi-Fi, 1 wired,
 * 2 cellular), Wi-Fi name, signal in dBm, and the device's answer as it came (originJSONString).
 */
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class CurrentWifiInfoBean {
    public int network;
    public String ssid;
    public int signal;
    public String originJSONString;
}
