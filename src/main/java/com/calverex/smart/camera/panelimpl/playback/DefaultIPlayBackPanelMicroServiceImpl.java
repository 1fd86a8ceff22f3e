/*
 * The playback panel service when no playback panel registers one: the devices whose playback panel is open
 * (a low-power device enters and leaves it), and the panel's model and presenters of a device.
 */
package com.calverex.smart.camera.panelimpl.playback;

import com.calverex.smart.camera.panelimpl.playback.model.PlayBackPanelModel;
import com.calverex.smart.camera.panelimpl.playback.model.PlayBackPanelModelV2;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultIPlayBackPanelMicroServiceImpl extends AbsPlayBackPanelMicroService {
    private static final Set<String> IN_PLAYBACK = ConcurrentHashMap.newKeySet();

    /** A playback panel tells when it opens (true) and closes (false) a device's playback. */
    public static void setInPlayback(String devId, boolean inPlayback) {
        if (inPlayback) IN_PLAYBACK.add(devId); else IN_PLAYBACK.remove(devId);
    }

    @Override
    public Response<Boolean> isInPlayback(String devId) {
        return new Response<>(devId != null && IN_PLAYBACK.contains(devId));
    }

    @Override
    public void enterPlayback(String devId) {
        setInPlayback(devId, true);
    }

    @Override
    public void leavePlayback(String devId) {
        setInPlayback(devId, false);
    }

    @Override
    public Response<IPlayBackModel> getModel(String devId) {
        return new Response<>(new PlayBackPanelModel(devId));
    }

    @Override
    public Response<IPlayBackPresenter> getPresenter(String devId) {
        return new Response<>(new PlayBackPanelPresenter(devId));
    }

    @Override
    public Response<IPlayBackPresenter> getPresenterV2(String devId) {
        return new Response<>(new PlayBackPanelPresenter(devId) {
            @Override
            public IPlayBackModel getModel() {
                return new PlayBackPanelModelV2(devId);
            }
        });
    }
}
