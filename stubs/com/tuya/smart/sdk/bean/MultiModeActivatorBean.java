/* Part of the device SDK stand-in (com.tuya, not served): what a BLE (and Wi-Fi) pairing run needs. */
package com.tuya.smart.sdk.bean;

public class MultiModeActivatorBean {
    public int deviceType;
    public String uuid;
    public String devId;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public long homeId;
    public long timeout;
    public long phase1Timeout;
}
