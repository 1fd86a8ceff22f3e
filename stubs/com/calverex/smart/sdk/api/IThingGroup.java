/* Stand-in for the device SDK's group of devices: its devices. */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingGroup {
    List<DeviceBean> getDeviceList();
}
