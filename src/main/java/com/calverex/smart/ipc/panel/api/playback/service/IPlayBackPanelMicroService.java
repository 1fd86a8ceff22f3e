/*
 * The playback panel's service as other modules ask it: whether a device's playback is open, a
 * low-power device entering and leaving it, and the panel's model and presenters of a device.
 */
package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

public interface IPlayBackPanelMicroService {
    Response<Boolean> isInPlayback(String devId);

    void enterPlayback(String devId);

    void leavePlayback(String devId);

    Response<IPlayBackModel> getModel(String devId);

    Response<IPlayBackPresenter> getPresenter(String devId);

    /** The presenter of the storage page's playback (its model keeps the event slices apart). */
    Response<IPlayBackPresenter> getPresenterV2(String devId);
}
