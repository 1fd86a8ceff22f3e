/*
 * The paid phone or SMS alarm service of the user: its status (ServerStatus's values: "0" not
 * bought, "1" bought, "2" expired, "3" used up) and the alarms left.
 */
package com.calverex.smart.personal.message.core.bean;

public class AlarmTimesCount {
    private String status;
    private int remainCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
