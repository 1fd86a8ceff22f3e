/*
 * Adds a room's device list, typed as list-row beans, to the Tuya room bean. The list is null
 * until set, and the getter returns the stored reference itself.
 */
package com.solvivik.smart.tuya.bean;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class BaseRoomBean extends RoomBean {

    public List<BaseDeviceBean> deviceList;

    public List<BaseDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<BaseDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }


}
