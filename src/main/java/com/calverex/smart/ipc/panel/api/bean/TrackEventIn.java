/*
 * A timed event that starts: the device it belongs to, its name and when it started. The event
 * report service keeps it until a TrackEventOut names it.
 */
package com.calverex.smart.ipc.panel.api.bean;

public class TrackEventIn {
    private final String devId;
    private final String eventName;
    private final long startTime;

    public TrackEventIn(String devId, String eventName) {
        this.devId = devId;
        this.eventName = eventName;
        this.startTime = System.currentTimeMillis();
    }

    public String getDevId() {
        return devId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getStartTime() {
        return startTime;
    }
}
