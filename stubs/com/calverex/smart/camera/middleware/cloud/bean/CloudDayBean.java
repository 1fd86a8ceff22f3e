/*
 * Stand-in for the camera SDK's day of cloud recordings: the day uploaded (its key), its month and
 * day as shown, its start and end in seconds, the device's time zone and whether the page selects it.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

public class CloudDayBean {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private String uploadDay;
    private String monthAndDay;
    private long currentStartDayTime;
    private long currentDayEndTime;
    private String timeZoneId;
    private STATUS status = STATUS.UN_SELECT;

    public String getUploadDay() { return uploadDay; }
    public void setUploadDay(String uploadDay) { this.uploadDay = uploadDay; }
    public String getMonthAndDay() { return monthAndDay; }
    public void setMonthAndDay(String monthAndDay) { this.monthAndDay = monthAndDay; }
    public long getCurrentStartDayTime() { return currentStartDayTime; }
    public void setCurrentStartDayTime(long currentStartDayTime) { this.currentStartDayTime = currentStartDayTime; }
    public long getCurrentDayEndTime() { return currentDayEndTime; }
    public void setCurrentDayEndTime(long currentDayEndTime) { this.currentDayEndTime = currentDayEndTime; }
    public String getTimeZoneId() { return timeZoneId; }
    public void setTimeZoneId(String timeZoneId) { this.timeZoneId = timeZoneId; }
    public STATUS getStatus() { return status; }
    public void setStatus(STATUS status) { this.status = status; }
}
