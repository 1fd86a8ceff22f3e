/*
 * Stand-in for the device SDK's panel info of a product: its id and panel UI info. Plain data.
 */
package com.calverex.smart.sdk.bean;

public class ProductPanelInfoBean {
    private String productId;
    private UiInfo uiInfo;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }
}
