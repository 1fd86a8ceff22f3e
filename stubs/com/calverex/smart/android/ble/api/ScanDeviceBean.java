/*
 * Stand-in for the device SDK's BLE advertisement of a device waiting to be paired.
 */
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    private String uuid;
    private String address;
    private String mac;
    private String productId;
    private int deviceType;
    public int flag;
    public String name;
    public boolean isbind;
    public String id;
    /** How the device is paired (a ThingDeviceBlueActiveTypeEnum name, e.g. BLE_WIFI). */
    public String configType;
    public String data;
    /** The advertisement's signal strength (dBm). */
    public int rssi;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
