/*
 * The body of a device bind or unbind on the device service.
 */
package com.solvivik.smart.bean;

public class DeviceBindBean {
    public String deviceId;
    public String pid;
    public String userId;
    public String uuid;
    public int bind;
}
