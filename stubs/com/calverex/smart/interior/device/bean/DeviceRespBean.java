/* Stand-in for the device SDK's device response bean: a device as the cloud's list gives it (id, name, product). */
package com.calverex.smart.interior.device.bean;

public class DeviceRespBean {
    public String devId;
    public String name;
    public String productId;
}
