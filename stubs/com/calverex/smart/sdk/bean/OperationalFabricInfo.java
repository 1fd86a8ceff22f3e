/*
 * Stand-in for the device SDK's bean of one fabric of a Matter device (an app that controls it):
 * just data, as the Matter device stand-in reads it.
 */
package com.calverex.smart.sdk.bean;

public class OperationalFabricInfo {
    public int fabricIndex;
    public String label;
}
