/*
 * Stand-in for the device SDK's details of a pairing that failed or was limited (the handle of an
 * activator's failure): the device and the cloud's error.
 */
package com.calverex.smart.android.ble.api;

public class ConfigErrorBean {
    public String devId;
    public String uuid;
    public String name;
    public String iconUrl;
    public String errorCode;
    public String errorMsg;
    public boolean relyCloud;
}
