/*
 * Stand-in for the device SDK's gateway of a device: its sub-devices (the devices whose parent it
 * is), at once or to a callback. The stand-in's devices change only through the home data, so a
 * sub-device listener hears nothing from the gateway itself.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingGateway {
    List<DeviceBean> getSubDevList();

    default void getSubDevList(IThingDataCallback<List<DeviceBean>> callback) {
        callback.onSuccess(getSubDevList());
    }

    default void registerSubDevListener(ISubDevListener listener) {
    }

    default void unRegisterSubDevListener() {
    }
}
