/*
 * Stand-in for the device SDK's bean of a network a Matter device found: its name.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class WiFiScanResult implements Serializable {
    public String ssid;
}
