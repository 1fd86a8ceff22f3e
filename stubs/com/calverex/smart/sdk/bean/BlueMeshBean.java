/*
 * Stand-in for the device SDK's BLE mesh network of a home.
 */
package com.calverex.smart.sdk.bean;

public class BlueMeshBean {
    public String meshId;
    public String name;
}
