/*
 * Stand-in for the device SDK's bean of a product's reference (a product it refers to): plain data.
 */
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

public class ProductRefBean implements Serializable {
    private String id;
    private String refProductId;
    private String productId;
    private com.calverex.smart.sdk.bean.ProductStandardConfig standardConfig;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public com.calverex.smart.sdk.bean.ProductStandardConfig getStandardConfig() {
        return standardConfig;
    }

    public void setStandardConfig(com.calverex.smart.sdk.bean.ProductStandardConfig standardConfig) {
        this.standardConfig = standardConfig;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefProductId() {
        return refProductId;
    }

    public void setRefProductId(String refProductId) {
        this.refProductId = refProductId;
    }
}
