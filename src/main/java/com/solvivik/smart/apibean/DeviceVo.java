/*
 * One device of a home as the app's backend keeps it (users/devices/{homeId}/sync): ids, names,
 * product, platform, state, place, activation time, versions and addresses.
 */
package com.solvivik.smart.apibean;

/**
 * Has setters only; nothing in the class reads the fields back. A value never set stays null.
 */
public class DeviceVo {
    private String devId;
    private String devName;
    private String productKey;
    private String productName;
    private String categoryId;
    private String categoryName;
    private String iotPlatform;
    /**
     * Boolean rather than boolean, so online can also be null when it was never set.
     */
    private Boolean online;
    /**
     * lat and lnt are held as strings, and no number format is checked here.
     */
    private String lat;
    private String lnt;
    /**
     * activeTime is kept as a string as given, with no parsing.
     */
    private String activeTime;
    private String bv;
    private String mac;
    private String ip;
    /**
     * homeId is a String here, while the home manager's getCurrentHomeId returns a long, so
     * callers convert between them.
     */
    private String homeId;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIotPlatform(String iotPlatform) {
        this.iotPlatform = iotPlatform;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLnt(String lnt) {
        this.lnt = lnt;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
}
