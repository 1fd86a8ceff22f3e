package com.calverex.smart.family.bean;

/** A device or group that stands in a room: its id, and whether it is a group. */
public class DeviceInRoomBean {
    private final String id;
    private final boolean group;

    public DeviceInRoomBean(String id, boolean group) {
        this.id = id;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }
}
