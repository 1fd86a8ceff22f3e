/*
 * Stand-in for the business bundles' context (com.tuya, not served): their service registry, with
 * the services the bundles themselves bring (the device panel caller).
 */
package com.tuya.smart.api;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

public class MicroContext {
    public static MicroServiceManager getServiceManager() {
        MicroServiceManager manager = MicroServiceManager.getInstance();
        if (manager.findServiceByInterface(AbsPanelCallerService.class.getName()) == null) {
            manager.registerService(AbsPanelCallerService.class.getName(), new AbsPanelCallerService());
        }
        return manager;
    }
}
