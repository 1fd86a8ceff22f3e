/*
 * A device the user can give feedback about.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Serializable, so a chosen device can be passed whole between screens in an Intent extra.
 */
public class DeviceFeedBackBean implements Serializable {
    private String devId;
    private String name;
    private String iconUrl;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
