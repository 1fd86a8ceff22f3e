/*
 * Stand-in for the device SDK's bean of a network the phone's Wi-Fi scan found: its name, whether
 * it asks for a password, its band (isWifiType 2: 5 GHz) and signal level 0-4.
 */
package com.calverex.smart.android.common.scanhelper.bean;

public class WifiScanBean {
    public String ssid;
    public boolean isNeedPwd;
    public int isWifiType;
    public int signalStrengthLevel;
}
