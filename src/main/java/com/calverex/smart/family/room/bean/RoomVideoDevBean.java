/*
 * A camera of a room as the room's video page lists it (RoomVideoDeviceChooseAdapter): its device
 * id and name, and whether it is the one the room's video view plays.
 */
package com.calverex.smart.family.room.bean;

public class RoomVideoDevBean {
    private final String devId;
    private final String name;
    private boolean selected;

    public RoomVideoDevBean(String devId, String name, boolean selected) {
        this.devId = devId;
        this.name = name;
        this.selected = selected;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
