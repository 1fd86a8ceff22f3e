/*
 * A device the recipe can cook on, as the device picker shows it: name, icon, product and device
 * ids, whether it is online and whether it is the one picked.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class StartCookingBean implements Serializable {
    private String deviceName;
    private String deviceUrl;
    private String productId;
    private String deviceId;
    private boolean online;
    private boolean selected;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
