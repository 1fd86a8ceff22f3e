/* Stand-in for the camera SDK's gateway (station/NVR) of one device: its sub-devices. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingIPCGateway {
    void getSubDevList(IThingDataCallback<List<DeviceBean>> callback);
}
