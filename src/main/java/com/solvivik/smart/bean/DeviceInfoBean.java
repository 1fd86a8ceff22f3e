/*
 * A device as the CIoT account service reports it (client-user/user/device): its ids, name,
 * product, icon, category, version and order.
 */
package com.solvivik.smart.bean;

public class DeviceInfoBean {
    public String deviceId;
    public String devId;
    public String pid;
    public String uuid;
    public String name;
    public String iconUrl;
    public String category;
    public String version;
    public int sortOrder;
}
