/*
 * Service contract for entering and leaving a device's camera panel, with listeners for panel
 * opening.
 */
package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPanelService extends MicroService {
    public abstract void enterPanel(String devId, Bundle bundle);

    public abstract void leavePanel(String devId, boolean shouldDisconnect);

    /**
     * Optional hook with an empty default, so implementations need not override it.
     */
    public void preConnectBeforePanel(String devId) {
    }

    public abstract void registerPanelOpenListener(OnCameraPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnCameraPanelOpenListener listener);
}
