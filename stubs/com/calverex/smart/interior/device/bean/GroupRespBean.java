/*
 * Stand-in for the device SDK's answer to a group's creation; only the manager contracts name it, none reads a field.
 */
package com.calverex.smart.interior.device.bean;

public class GroupRespBean {
}
