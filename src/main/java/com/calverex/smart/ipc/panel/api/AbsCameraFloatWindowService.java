/* The camera float window (picture in picture) service: whether a device plays in the float window, and closing it (a full-screen call page takes the picture). */
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraFloatWindowService extends MicroService {
    public abstract boolean isPlayInFloatWindow(String devId);

    public abstract void closeFloatWindow();
}
