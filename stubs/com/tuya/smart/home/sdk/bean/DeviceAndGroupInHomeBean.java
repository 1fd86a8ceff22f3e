/*
 * Part of the device SDK stand-in (com.tuya, not served): one place in a home's device order, a
 * device or a group (bizType, BizParentTypeEnum) by its id.
 */
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInHomeBean {
    private String bizId;
    private int bizType;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
