/*
 * A day of the SD card's recordings as the playback's day list shows it: its year, month and day
 * (as the card's day list gives them), its "yyyy-MM-dd" and month-and-day texts, and whether it is
 * the day selected.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

import java.util.Locale;

public class PlayBackDateBean {
    public enum STATUS {SELECT, UN_SELECT}

    private final String year;
    private final String month;
    private final String day;
    private STATUS status = STATUS.UN_SELECT;

    public PlayBackDateBean(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getYMDString() {
        return String.format(Locale.US, "%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
    }

    public String getMonthAndDay(String separator) {
        return String.format(Locale.US, "%02d%s%02d", Integer.parseInt(month), separator, Integer.parseInt(day));
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
