/* The door lock service a host may register for the camera's playback pages: told of the device when a page opens. */
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraDoorLockService extends MicroService {
    public abstract void onInit(String devId);
}
