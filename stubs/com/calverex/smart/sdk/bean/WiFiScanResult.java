/*
 * Stand-in for the device SDK's bean of a network a Matter device found: its name, signal (rssi)
 * and security (0 for an open network).
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class WiFiScanResult implements Serializable {
    public String ssid;
    public int rssi;
    public int security;
}
