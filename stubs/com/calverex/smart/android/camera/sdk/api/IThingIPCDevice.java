/* Stand-in for the camera SDK's view of the device data: a device by id, cached or fetched. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingIPCDevice {
    DeviceBean getDeviceBean(String devId);

    /** The device from the data, or errorCode "-1" when there is none. */
    default void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
        DeviceBean device = getDeviceBean(devId);
        if (device != null) callback.onSuccess(device);
        else callback.onError("-1", "no device " + devId);
    }
}
