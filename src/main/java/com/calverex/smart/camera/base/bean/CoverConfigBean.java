/*
 * A device's cover picture ability: coverState 1 when it can show one.
 */
package com.calverex.smart.camera.base.bean;

public class CoverConfigBean {
    private String devId;
    private int coverState;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getCoverState() {
        return coverState;
    }

    public void setCoverState(int coverState) {
        this.coverState = coverState;
    }
}
