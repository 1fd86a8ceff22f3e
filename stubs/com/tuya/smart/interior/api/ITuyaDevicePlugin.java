/* Part of the device SDK stand-in (com.tuya, not served): the device plug-in, the devices loaded and a device's instance. */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaDevice;

public interface ITuyaDevicePlugin {
    TuyaHomeDataManager getTuyaSmartDeviceInstance();

    ITuyaDevice newDeviceInstance(String devId);
}
