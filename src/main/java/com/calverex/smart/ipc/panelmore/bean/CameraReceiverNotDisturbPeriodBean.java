/*
 * A do-not-disturb period of the doorbell's indoor receiver: its start and end times, the days it
 * repeats on (seven 0/1 flags from Monday, "1111111" every day), its name and the ids of the
 * receiver's start and end timers.
 */
package com.calverex.smart.ipc.panelmore.bean;

import java.io.Serializable;

public class CameraReceiverNotDisturbPeriodBean implements Serializable {
    private String startTime;
    private String endTime;
    private String loops;
    private String aliasName;
    private String startId;
    private String endId;

    public CameraReceiverNotDisturbPeriodBean(String startTime, String endTime, String loops, String aliasName, String startId, String endId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.loops = loops;
        this.aliasName = aliasName;
        this.startId = startId;
        this.endId = endId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLoops() {
        return loops;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getStartId() {
        return startId;
    }

    public String getEndId() {
        return endId;
    }
}
