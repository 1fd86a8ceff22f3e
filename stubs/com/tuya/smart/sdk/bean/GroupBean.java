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
    private Boolean isOnline;
    private String localKey;
    private List<DeviceBean> deviceBeans;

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
        this.isOnline = isOnline;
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
