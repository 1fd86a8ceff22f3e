/*
 * Stand-in for the device SDK's Wi-Fi backup bean: one network a device may fall back to, its name,
 * password and the id (hash) the device keeps it under.
 */
package com.calverex.smart.sdk.api.wifibackup.api.bean;

public class BackupWifiBean {
    public String ssid;
    public String passwd;
    public String hash;

    public BackupWifiBean() {
    }

    public BackupWifiBean(String ssid, String passwd) {
        this.ssid = ssid;
        this.passwd = passwd;
    }
}
