/*
 * Stand-in for the device SDK's timer bean: one timer of a device or group, as the cloud lists it
 * (its id is kept in groupId, as the timer module reads it). Just data.
 */
package com.calverex.smart.android.device.bean;

public class AlarmTimerBean {
    private String groupId;
    private String time;
    private String value;
    private String loops;
    private String aliasName;
    private String timezoneId;
    private int status;
    private boolean isAppPush;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }
}
