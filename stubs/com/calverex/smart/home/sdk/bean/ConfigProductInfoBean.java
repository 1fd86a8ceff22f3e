/*
 * Stand-in for the device SDK's bean of a product's pairing configuration (the cloud's answer for a
 * product id): plain data.
 */
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;
import java.util.Map;

public class ConfigProductInfoBean implements Serializable {
    private String productId;
    private Map<String, Object> configMetas;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Map<String, Object> getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(Map<String, Object> configMetas) {
        this.configMetas = configMetas;
    }

    /** The product's name and icon, its bind level, and whether this app may not pair it. */
    private String name;
    private String icon;
    private int bindLevel;
    private boolean appExcluded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBindLevel() {
        return bindLevel;
    }

    public void setBindLevel(int bindLevel) {
        this.bindLevel = bindLevel;
    }

    public boolean getAppExcluded() {
        return appExcluded;
    }

    public void setAppExcluded(boolean appExcluded) {
        this.appExcluded = appExcluded;
    }
}
