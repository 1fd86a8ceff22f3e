/*
 * The module framework's entry: the Application (and its agent, which tells the activities'
 * crossings), and the services of the module table, which init reads at start.
 */
package com.calverex.smart.api;

import android.app.Application;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.framework.config.ModuleConfig;

public final class MicroContext {
    private static Application application;
    private static LauncherApplicationAgent launcherApplicationAgent;

    private MicroContext() {
    }

    /** Reads the module table; the Application calls it first in onCreate. */
    public static void init(Application app) {
        application = app;
        launcherApplicationAgent = new LauncherApplicationAgent(app);
        ModuleConfig.getInstance().load(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return launcherApplicationAgent;
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }

    /** Tells an app-wide event to the ModuleApps of the table's "event <name> <ModuleApp>" rows. */
    public static void invokeEvent(String eventName, android.os.Bundle bundle) {
        for (String className : ModuleConfig.getInstance().all("event", eventName)) {
            com.calverex.smart.api.module.ModuleApp app = ModuleConfig.newInstance(className);
            if (app != null) app.invokeEvent(eventName, bundle);
        }
    }
}
