/*
 * Ends the timed events of a device that it names (any of them that were started).
 */
package com.calverex.smart.ipc.panel.api.bean;

import java.util.Arrays;
import java.util.List;

public class TrackEventOut {
    private final String devId;
    private final List<String> eventNames;
    private final long endTime;

    public TrackEventOut(String devId, String... eventNames) {
        this.devId = devId;
        this.eventNames = Arrays.asList(eventNames);
        this.endTime = System.currentTimeMillis();
    }

    public static TrackEventOut create(String devId, String... eventNames) {
        return new TrackEventOut(devId, eventNames);
    }

    public String getDevId() {
        return devId;
    }

    public List<String> getEventNames() {
        return eventNames;
    }

    public long getEndTime() {
        return endTime;
    }
}
