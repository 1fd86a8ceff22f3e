/*
 * Part of the device SDK stand-in (com.tuya, not served): a device entry of the cloud's group
 * device list answer, plain data.
 */
package com.tuya.smart.android.device.bean;

public class GroupDeviceRespBean {
    private String devId;
    private boolean checked;
    private String productId;
    private boolean devOnline;
    private boolean gwOnline;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public boolean isDevOnline() { return devOnline; }
    public void setDevOnline(boolean devOnline) { this.devOnline = devOnline; }
    public boolean isGwOnline() { return gwOnline; }
    public void setGwOnline(boolean gwOnline) { this.gwOnline = gwOnline; }
}
