/*
 * Stand-in for the device SDK's room of a home (com.tuya, not served): id, name, order, its
 * picture and whether it is the one chosen. A device or group names its room by roomId.
 */
package com.tuya.smart.home.sdk.bean;

public class RoomBean {
    private long roomId;
    private String name;
    private int displayOrder;
    private String background;
    private boolean sel;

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

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
