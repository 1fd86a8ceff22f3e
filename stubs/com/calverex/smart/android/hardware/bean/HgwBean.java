/*
 * Stand-in for the device SDK's gateway found on the local network.
 */
package com.calverex.smart.android.hardware.bean;

public class HgwBean implements java.io.Serializable {
    private String gwId;
    private String ip;
    private String productKey;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
