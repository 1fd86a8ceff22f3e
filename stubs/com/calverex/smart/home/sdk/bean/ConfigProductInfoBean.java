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
}
