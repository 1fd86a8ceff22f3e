/*
 * Stand-in for the device SDK's do-not-disturb period: its id, start and end ("HH:mm"), the
 * repeat days (seven flags, Sunday first), the devices it silences (saved as a JSON text of
 * NodisturbSelectDevicesBean: allDevIds, devIds; listed as the JSON array of their ids), whether
 * it silences all devices (allDevIds, all of them unless it says otherwise) and whether it is on.
 */
package com.calverex.smart.sdk.bean.message;

import java.io.Serializable;

public class DeviceAlarmNotDisturbVO implements Serializable {
    private long id;
    private String startTime;
    private String endTime;
    private String loops;
    private String devIds;
    private boolean allDevIds = true;
    private boolean open = true;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getDevIds() { return devIds; }
    public void setDevIds(String devIds) { this.devIds = devIds; }
    public boolean isAllDevIds() { return allDevIds; }
    public void setAllDevIds(boolean allDevIds) { this.allDevIds = allDevIds; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
