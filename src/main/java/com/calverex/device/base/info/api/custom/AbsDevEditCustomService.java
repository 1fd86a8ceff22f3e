/*
 * A custom device edit service, looked up under this class's name, that puts devices and groups
 * into rooms in place of the SDK's room; no module of this tree registers one.
 */
package com.calverex.device.base.info.api.custom;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IResultCallback;

public abstract class AbsDevEditCustomService extends MicroService {
    public abstract void setDeviceToRoom(long roomId, String devId, IResultCallback callback);

    public abstract void setGroupToRoom(long roomId, long groupId, IResultCallback callback);
}
