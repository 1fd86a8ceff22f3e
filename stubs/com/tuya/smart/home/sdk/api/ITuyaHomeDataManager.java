/* Part of the device SDK stand-in (com.tuya, not served): the contract of the SDK's cache of the homes loaded (TuyaHomeDataManager): a home's devices. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaHomeDataManager {
    List<DeviceBean> getHomeDeviceList(long homeId);
}
