/* Stand-in for the device SDK's gateway of a device: its sub-devices (the devices whose parent it is). */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingGateway {
    List<DeviceBean> getSubDevList();
}
