/* The playback panel service when no playback panel registers one: the devices whose playback panel is open, none by default. */
package com.calverex.smart.camera.panelimpl.playback;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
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
}
