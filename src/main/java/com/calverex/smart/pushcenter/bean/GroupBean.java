package com.calverex.smart.pushcenter.bean;

/**
 * The home (group) a device of an alarm belongs to: its id and name, and whether the device is
 * only shared with the user rather than in one of the user's homes.
 */
public class GroupBean {
    private long id;
    private String name;
    private boolean sharing;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
