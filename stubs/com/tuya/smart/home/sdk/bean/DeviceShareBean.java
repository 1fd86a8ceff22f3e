/*
 * Part of the device SDK stand-in (com.tuya, not served): one device of a share received from
 * another account.
 */
package com.tuya.smart.home.sdk.bean;

public class DeviceShareBean {
    private String devId;
    private String deviceName;
    private String iconUrl;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
