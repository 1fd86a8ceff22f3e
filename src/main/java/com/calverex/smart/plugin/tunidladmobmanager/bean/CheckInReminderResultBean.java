/* The answer of requestCheckInReminder: whether the calendar was granted and the reminder made. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class CheckInReminderResultBean {
    public boolean granted;
    public boolean hasCreated;
}
