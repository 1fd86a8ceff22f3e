/*
 * A device of a home whose alarms may be pushed to LINE.
 */
package com.calverex.smart.personal.message.core.bean;

public class LinePushDeviceBean {
    private String devId;
    private String name;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
