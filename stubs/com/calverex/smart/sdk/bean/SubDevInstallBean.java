/*
 * Stand-in for the device SDK's bean of a sub-device's install code (Zigbee): the code, the
 * device's mac and its maker's information; plain data.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class SubDevInstallBean implements Serializable {
    public String installcode;
    public String mac;
    public String manufaturer_info;
}
