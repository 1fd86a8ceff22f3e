/* The playback panel's service as other modules ask it: whether a device's playback is open. */
package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;

public interface IPlayBackPanelMicroService {
    Response<Boolean> isInPlayback(String devId);
}
