package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The camera business service that the modules reach through MicroContext (implemented by the
 * camera module's CameraBizServiceImpl): whether a device is a camera, has a camera's capacity, or
 * is a camera left out of the video views.
 */
public abstract class AbsCameraBizService extends MicroService {
    public abstract boolean isIpcDevice(String devId);

    public abstract boolean hasIpcCapacity(String devId);

    public abstract boolean isIpcCameraBlacklisted(String devId);
}
