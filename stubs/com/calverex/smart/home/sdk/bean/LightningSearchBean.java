/*
 * Stand-in for the device SDK's device found by a lightning (gateway-less LAN) search.
 */
package com.calverex.smart.home.sdk.bean;

public class LightningSearchBean {
    public String uuid;
    public String devId;
    public String pid;
    public String mac;
}
