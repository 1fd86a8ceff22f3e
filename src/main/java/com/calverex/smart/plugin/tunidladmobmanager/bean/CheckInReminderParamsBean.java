/* The params of requestCheckInReminder: the calendar reminder of a daily check-in (start, days, texts, alarm minutes before; 15 when absent). */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class CheckInReminderParamsBean {
    public long startDate;
    public int endDays;
    public String title;
    public String notes;
    public Integer alarmMinutes;

    @Override
    public String toString() {
        return "CheckInReminderParamsBean{startDate=" + startDate + ", endDays=" + endDays + ", title='" + title + "', alarmMinutes=" + alarmMinutes + "}";
    }
}
