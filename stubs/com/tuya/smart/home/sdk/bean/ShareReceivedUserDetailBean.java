/*
 * Part of the device SDK stand-in (com.tuya, not served): what one account has shared with the
 * user: its account, the user's remark name for it and the devices.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.List;

public class ShareReceivedUserDetailBean {
    private String mobile;
    private String remarkName;
    private List<DeviceShareBean> devices;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public List<DeviceShareBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceShareBean> devices) {
        this.devices = devices;
    }
}
