/*
 * Stand-in for the device SDK's answer to a group's device list; only the manager contracts name it, none reads a field.
 */
package com.calverex.smart.android.device.bean;

public class GroupDeviceRespBean {
}
