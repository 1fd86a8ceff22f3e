/* A product's local processing config: how its devices' data points are handled on the phone. */
package com.calverex.smart.health.atop.bean;

public class LocalConfigBean {
    private String productId;
    private String config;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
