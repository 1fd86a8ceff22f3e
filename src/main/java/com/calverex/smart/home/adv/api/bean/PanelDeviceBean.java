/*
 * Serializable description of a panel device shown on a home card. It carries the device ids, dp
 * id, display name and icon, room, sort order and online and switch state. It implements
 * HomeCardDataDiff so that list updates can tell identity apart from content. Identity rests on
 * panelDeviceId alone, while content equality compares all ten fields.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/**
 * Panel device bean
 */
public class PanelDeviceBean implements Serializable, HomeCardDataDiff {

    /**
     * Fixed serial version, so serialized instances stay readable across builds as long as the
     * field layout is compatible.
     */
    private static final long serialVersionUID = 1L;

    /** Panel device id */
    private String panelDeviceId;

    /** Real device id */
    private String realDeviceId;

    /** Dp ID */
    private int dpId;

    /** Name. */
    private String name;

    /** Icon. */
    private String icon;

    /** Room ID */
    private String roomId;

    /** Sort order */
    private int sortOrder;

    /** Is online */
    private boolean online;

    /** Room name */
    private String roomName;

    /** Switch on */
    private boolean switchOn;

    /**
     * String equality that handles null: two nulls match, and a null never matches a non-null.
     * This gives the same result as Objects.equals for strings.
     */
    private static boolean eq(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public int getDpId() {
        return dpId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPanelDeviceId() {
        return panelDeviceId;
    }

    public String getRealDeviceId() {
        return realDeviceId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public Object diff(Object o) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object o) {
        // Returns false for null and for any other type. Example: two beans with the same
        // panelDeviceId but different switchOn count as the same object, yet they do not have the
        // same content.
        if (!(o instanceof PanelDeviceBean)) {
            return false;
        }
        PanelDeviceBean p = (PanelDeviceBean) o;
        // Every field takes part, so a change to any one of them, including online, switchOn or
        // sortOrder, makes the content differ.
        return eq(panelDeviceId, p.panelDeviceId) && eq(realDeviceId, p.realDeviceId)
                && dpId == p.dpId && eq(name, p.name) && eq(icon, p.icon)
                && eq(roomId, p.roomId) && eq(roomName, p.roomName)
                && sortOrder == p.sortOrder && online == p.online && switchOn == p.switchOn;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isSameObject(Object o) {
        // Compares only panelDeviceId. Two beans that both have a null id therefore count as the
        // same object.
        if (!(o instanceof PanelDeviceBean)) {
            return false;
        }
        PanelDeviceBean p = (PanelDeviceBean) o;
        return eq(this.panelDeviceId, p.panelDeviceId);
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPanelDeviceId(String panelDeviceId) {
        this.panelDeviceId = panelDeviceId;
    }

    public void setRealDeviceId(String realDeviceId) {
        this.realDeviceId = realDeviceId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    @Override
    public String toString() {
        return "PanelDeviceBean{" +
                "panelDeviceId='" + panelDeviceId + '\'' +
                ", realDeviceId='" + realDeviceId + '\'' +
                ", dpId=" + dpId +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", roomId='" + roomId + '\'' +
                ", sortOrder=" + sortOrder +
                ", online=" + online +
                ", roomName='" + roomName + '\'' +
                ", switchOn=" + switchOn +
                '}';
    }
}
