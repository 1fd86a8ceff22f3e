/*
 * Stand-in for the device SDK's bean of a Matter device's connection result, handed on to the
 * Wi-Fi input screen.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class ConnectResult implements Serializable {
    public String gwId;
    public String uuid;
    public Integer discoveryType;
}
