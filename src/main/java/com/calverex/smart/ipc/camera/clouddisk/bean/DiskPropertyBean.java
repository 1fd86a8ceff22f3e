/*
 * A cloud disk's devices: how many record to it, how many may, and each device's switch.
 */
package com.calverex.smart.ipc.camera.clouddisk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the cloud disk page shows of its devices. Both counts start at zero and the list
 * starts empty, so a bean that was never filled reads as having no devices. The setter stores
 * whatever list it is given, null included, and the getter returns that same list object.
 */
public class DiskPropertyBean {
    private int usedDeviceCount;
    private int deviceCount;
    private List<DiskSubIdPropertyBean> propertyList = new ArrayList<>();

    public int getUsedDeviceCount() {
        return usedDeviceCount;
    }

    public void setUsedDeviceCount(int usedDeviceCount) {
        this.usedDeviceCount = usedDeviceCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public List<DiskSubIdPropertyBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<DiskSubIdPropertyBean> propertyList) {
        this.propertyList = propertyList;
    }
}
