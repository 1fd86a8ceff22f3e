/*
 * Part of the device SDK stand-in (com.tuya, not served): one account a device is shared with
 * (memeberId is the SDK's spelling).
 */
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private String iconUrl;
    private String userName;
    private String mobile;
    private long memeberId;
    private String remarkName;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(long memeberId) {
        this.memeberId = memeberId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
