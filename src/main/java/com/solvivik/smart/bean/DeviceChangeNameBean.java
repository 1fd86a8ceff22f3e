/*
 * The body of a device rename.
 */
package com.solvivik.smart.bean;

public class DeviceChangeNameBean {
    public String deviceId;
    public String name;
}
