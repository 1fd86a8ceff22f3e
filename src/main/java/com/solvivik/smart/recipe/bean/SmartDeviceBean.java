/*
 * Wraps a DeviceBean with a local selected flag, which is false until setSelected is called. The
 * device object is held by reference.
 */
package com.solvivik.smart.recipe.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;

public class SmartDeviceBean implements Serializable {
    private DeviceBean deviceBean;
    private boolean isSelected;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
