/*
 * Part of the device SDK stand-in (com.tuya, not served): the cloud's answer to a group's creation.
 */
package com.tuya.smart.interior.device.bean;

public class GroupRespBean extends com.calverex.smart.interior.device.bean.GroupRespBean {
    private long id;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
}
