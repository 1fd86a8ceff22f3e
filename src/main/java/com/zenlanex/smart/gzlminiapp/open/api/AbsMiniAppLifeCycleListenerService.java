/*
 * The mini-app container's life-cycle service: modules register to hear a mini app about to open,
 * opened or failed, shown, hidden and about to close; the container tells them through the notify methods.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsMiniAppLifeCycleListenerService extends MicroService {
    public interface MiniAppLifeCycleListener {
        void willOpenMiniApp(String miniAppId, Bundle bundle);

        void didOpenMiniAppSuccess(String miniAppId, Bundle bundle);

        void didOpenMiniAppFail(String miniAppId, Bundle bundle, String code, String message);

        void willShowMiniApp(String miniAppId, Bundle bundle);

        void willHiddenMiniApp(String miniAppId, Bundle bundle);

        /**
         * Has an empty body, so implementations that ignore closing need not override it.
         */
        default void willCloseMiniApp(String miniAppId, Bundle bundle) {
        }
    }

    /**
     * The copy-on-write list lets a listener register or unregister from inside a callback: the
     * running loop keeps iterating its snapshot, and the change shows on the next notify.
     */
    private final List<MiniAppLifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    public void registerLifeCycleListener(MiniAppLifeCycleListener listener) {
        // Null and a listener already present (by equals) are ignored, so each is told once per
        // event.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterLifeCycle(MiniAppLifeCycleListener listener) {
        // Removing an unknown or null listener leaves the list as it is.
        listeners.remove(listener);
    }

    /**
     * Listeners are called in registration order on the caller's thread; one that throws stops the
     * loop, and the later ones are not told.
     */
    public void notifyWillOpenMiniApp(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener l : listeners) l.willOpenMiniApp(miniAppId, bundle);
    }

    public void notifyWillCloseMiniApp(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener l : listeners) l.willCloseMiniApp(miniAppId, bundle);
    }

    public void notifyDidOpenMiniAppFail(String miniAppId, Bundle bundle, String code, String message) {
        for (MiniAppLifeCycleListener l : listeners) l.didOpenMiniAppFail(miniAppId, bundle, code, message);
    }

    public void notifyDidOpenMiniAppSuccess(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener l : listeners) l.didOpenMiniAppSuccess(miniAppId, bundle);
    }

    public void notifyWillShowMiniApp(String miniAppId, Bundle bundle) {
        for (MiniAppLifeCycleListener l : listeners) l.willShowMiniApp(miniAppId, bundle);
    }
}
