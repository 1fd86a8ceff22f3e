/*
 * The common device service, looked up under this class's name: its manager of whether a camera's
 * sub-devices show in a home's device list. No module of this tree registers one.
 */
package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class AbsDeviceService extends MicroService {
    public interface IpcSubDevDisplayManager {
        boolean isIpcSubDev(DeviceBean deviceBean);

        boolean getIpcSubDevDisplay(long relationId, String devId);
    }

    public abstract IpcSubDevDisplayManager getIpcSubDevDisplayManager();
}
