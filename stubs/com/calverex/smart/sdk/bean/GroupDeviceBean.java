/*
 * Stand-in for the device SDK's device of a group (a device with its checked state); only the manager contracts name it, none reads a field.
 */
package com.calverex.smart.sdk.bean;

public class GroupDeviceBean {
}
