/*
 * Stand-in for the device SDK's group of devices: the newer SDK's group (id, name, icon, product,
 * its devices' ids) with what the native app reads besides (data points, order, state, its devices).
 */
package com.tuya.smart.sdk.bean;

import java.util.List;
import java.util.Map;

public class GroupBean extends com.calverex.smart.sdk.bean.GroupBean {
    private Map<String, Object> dps;
    private int displayOrder;
    private int homeDisplayOrder;
    private boolean share;
    /** Offline unless the cloud says the group is online (the native app reads it as a plain flag). */
    private boolean isOnline;
    private String localKey;
    private List<DeviceBean> deviceBeans;
    /** The group's kind (0 Wi-Fi, 1 Bluetooth mesh, 2 Zigbee, 3 SIG mesh, 4 beacon), whether the cloud keeps it as a standard group, its mesh (or gateway) and its id there. */
    private int groupType;
    private boolean standard;
    private String meshId;
    private String localId;

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = Boolean.TRUE.equals(isOnline);
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    @Override
    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
