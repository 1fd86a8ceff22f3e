package com.calverex.smart.family.bean;

import java.util.ArrayList;

/** A room of the family as the room list fetches it before its settings open: its id, name, tag and what it holds. */
public class TRoomBean {
    private long roomId;
    private String name;
    private long tagId;
    /** The devices and groups in the room; the room list clears them before routing. */
    private ArrayList<DeviceInRoomBean> ids;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public ArrayList<DeviceInRoomBean> getIds() {
        return ids;
    }

    public void setIds(ArrayList<DeviceInRoomBean> ids) {
        this.ids = ids;
    }
}
