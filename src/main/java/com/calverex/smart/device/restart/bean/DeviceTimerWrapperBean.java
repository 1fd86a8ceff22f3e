/*
 * A device's restart timer, as the restart screens and the restart service hand it on: its id
 * (tid, from the cloud), time ("HH:mm"), repeat days (loops: one '0'/'1' a day from Sunday), whether
 * it is on, and the screen's mode (2: a timer to add, 1: a saved one).
 */
package com.calverex.smart.device.restart.bean;

import java.io.Serializable;

public class DeviceTimerWrapperBean implements Serializable {
    private String tid;
    private String time;
    private String loops = "0000000";
    private boolean status = true;
    private int mode;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
