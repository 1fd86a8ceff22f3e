/*
 * Relays four events of a mini app's launch and showing (will open, opened, failed to open, will
 * show) to the life-cycle listener service. Each method looks the service up again on its call and
 * drops the event when none is found. The class keeps no state beyond its one shared instance.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.api.MicroContext;

/**
 * Tells the host modules' mini-app life-cycle listeners (those registered with the life-cycle
 * listener service) what the container's launches and pages do. Written from its callers.
 */
public final class MiniAppLifeCycleListenerManager {
    /**
     * Made eagerly; with no fields, every caller shares the same stateless relay.
     */
    private static final MiniAppLifeCycleListenerManager INSTANCE = new MiniAppLifeCycleListenerManager();

    public static MiniAppLifeCycleListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Found by the interface's class name.
     */
    private static AbsMiniAppLifeCycleListenerService service() {
        return MicroContext.findServiceByInterface(AbsMiniAppLifeCycleListenerService.class.getName());
    }

    public void willOpenMiniApp(String miniAppId, Bundle bundle) {
        AbsMiniAppLifeCycleListenerService service = service();
        if (service != null) service.notifyWillOpenMiniApp(miniAppId, bundle);
    }

    public void didOpenMiniAppSuccess(String miniAppId, Bundle bundle) {
        AbsMiniAppLifeCycleListenerService service = service();
        if (service != null) service.notifyDidOpenMiniAppSuccess(miniAppId, bundle);
    }

    /**
     * The failure's code and message pass through unchanged, with the launch bundle.
     */
    public void didOpenMiniAppFail(String miniAppId, Bundle bundle, String code, String message) {
        AbsMiniAppLifeCycleListenerService service = service();
        if (service != null) service.notifyDidOpenMiniAppFail(miniAppId, bundle, code, message);
    }

    public void willShowMiniApp(String miniAppId, Bundle bundle) {
        AbsMiniAppLifeCycleListenerService service = service();
        if (service != null) service.notifyWillShowMiniApp(miniAppId, bundle);
    }
}
