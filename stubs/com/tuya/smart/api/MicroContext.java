/*
 * Stand-in for the business bundles' context (com.tuya, not served): the Application and the
 * service registry, on the module framework (com.calverex.smart.api.MicroContext).
 */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private MicroContext() {
    }

    public static Application getApplication() {
        return com.calverex.smart.api.MicroContext.getApplication();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }
}
