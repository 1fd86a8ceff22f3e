/*
 * Stand-in for the device SDK's repeat-remind setting of a push kind: the minutes within which a
 * repeated alarm is not sent again.
 */
package com.calverex.smart.sdk.bean.push;

public class AlarmRemindBean {
    private int noRepeatRemindDuration;

    public int getNoRepeatRemindDuration() {
        return noRepeatRemindDuration;
    }

    public void setNoRepeatRemindDuration(int noRepeatRemindDuration) {
        this.noRepeatRemindDuration = noRepeatRemindDuration;
    }
}
