/*
 * Fans out camera panel lifecycle calls (enter, leave, pre-connect) to every registered
 * OnCameraPanelOpenListener. It also forwards pre-connect notices from the panel-caller service
 * into the same fan-out. A bridge listener is attached to AbsPanelCallerService when a listener
 * registers and detached once the list empties, with a volatile flag recording whether it is
 * attached.
 */
package com.calverex.smart.camera.panelimpl.panel;

import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ClassName :  CameraPanelService
 *
 */
@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPanelService")
public class CameraPanelService extends AbsCameraPanelService {
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot and listeners may register or
     * unregister during dispatch without breaking the loop; duplicates are allowed.
     */
    private CopyOnWriteArrayList<OnCameraPanelOpenListener> list = new CopyOnWriteArrayList<>();

    /**
     * Only pre-connect events from the caller service are relayed; open-panel events are ignored.
     */
    private final OnPanelOpenListener panelCallerBridge = new OnPanelOpenListener() {
        @Override
        public void onOpenPanel(String window, long time) {
        }

        @Override
        public void onPreConnectBeforePanel(String window) {
            preConnectBeforePanel(window);
        }
    };

    private volatile boolean bridgeRegistered = false;

    /**
     * If the caller service cannot be found, the flag stays false, so the next
     * registerPanelOpenListener call tries again.
     */
    private void ensureBridgeRegistered() {
        if (!bridgeRegistered) {
            AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
            if (service != null) {
                service.registerPanelOpenListener(panelCallerBridge);
                bridgeRegistered = true;
            }
        }
    }

    private void ensureBridgeUnregistered() {
        if (bridgeRegistered) {
            AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
            if (service != null) {
                service.unregisterPanelOpenListener(panelCallerBridge);
            }
            // Cleared even when the service lookup fails, so a later registration will attach the
            // bridge again.
            bridgeRegistered = false;
        }
    }

    @Override
    public void enterPanel(String devId, Bundle data) {
        for (OnCameraPanelOpenListener panelOpenListener : list) {
            panelOpenListener.onEnterPanel(devId, data);
        }
    }

    @Override
    public void leavePanel(String devId, boolean panelHide) {
        for (OnCameraPanelOpenListener panelOpenListener : list) {
            panelOpenListener.onLeavePanel(devId, panelHide);
        }
    }

    @Override
    public void preConnectBeforePanel(String devId) {
        for (OnCameraPanelOpenListener panelOpenListener : list) {
            panelOpenListener.onPreConnectBeforePanel(devId);
        }
    }

    @Override
    public void registerPanelOpenListener(OnCameraPanelOpenListener panelOpenListener) {
        list.add(panelOpenListener);
        ensureBridgeRegistered();
    }

    @Override
    public void unregisterPanelOpenListener(OnCameraPanelOpenListener panelOpenListener) {
        // Removes one occurrence; the bridge is detached only after the last listener is gone.
        list.remove(panelOpenListener);
        if (list.isEmpty()) {
            ensureBridgeUnregistered();
        }
    }
}
