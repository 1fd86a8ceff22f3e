/* The camera panels' state service: whether a device's camera is previewing on an open page. */
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraStateService extends MicroService {
    public abstract boolean isCameraPreviewing(String devId);
}
