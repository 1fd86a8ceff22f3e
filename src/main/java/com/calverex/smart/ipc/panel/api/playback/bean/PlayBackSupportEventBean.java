/*
 * An event kind the SD card's playback can be filtered by, as the camera's event list gives it:
 * its id and its text.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackSupportEventBean {
    private int eventId;
    private String desc;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
