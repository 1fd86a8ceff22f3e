/*
 * A time zone the user can pick for the account.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * An id paired with the text shown for it; both are plain strings with no check that the id names
 * a real zone.
 */
public class TimeZoneBean implements Serializable {
    private String timezoneId;
    private String display;

    /**
     * Kept because declaring the two-argument constructor stops Java from supplying a no-argument
     * one; with it, both fields stay null until set.
     */
    public TimeZoneBean() {
    }

    /**
     * Fills both fields in one step and stores the values as given.
     */
    public TimeZoneBean(String timezoneId, String display) {
        this.timezoneId = timezoneId;
        this.display = display;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
