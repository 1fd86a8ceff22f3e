/*
 * A timing event (a page's time to its first picture, a download's rate) that starts now.
 */
package com.calverex.smart.ipc.panel.api.bean;

public class TimeTrackEventIn extends TrackEventIn {
    public TimeTrackEventIn(String devId, String eventName) {
        super(devId, eventName);
    }

    public static TimeTrackEventIn create(String devId, String eventName) {
        return new TimeTrackEventIn(devId, eventName);
    }
}
