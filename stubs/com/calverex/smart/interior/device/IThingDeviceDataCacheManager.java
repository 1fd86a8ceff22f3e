/* Stand-in for the device SDK's device cache (a PluginManager service: the SDK's data manager): a device by id. */
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceDataCacheManager {
    DeviceBean getDev(String devId);
}
