/*
 * Stand-in for the device SDK's BLE mesh device found by a mesh search (its advertisement's data).
 */
package com.calverex.smart.android.blemesh.bean;

public class SearchDeviceBean {
    public String uuid;
    public String mac;
    public String productId;
}
