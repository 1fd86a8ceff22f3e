package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge;

import com.facebook.react.bridge.Callback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

/**
 * RNBridgeCallback.java - RN bridge callback that hands its arguments to RNBridgeCore together with a JSWorkerThread
 *
 * - mode 0 runs the resolve handler, any other mode the reject handler
 */
public final class RNBridgeCallback implements Callback {

    public final JSWorkerThread thread;
    public final RNBridgeCore core;
    public final IGZLResultCallback2 callback;
    public final int mode; // 0=resolve, otherwise reject

    /**
     * The same four values are kept for every invoke, so one instance dispatches all calls of this
     * callback the same way.
     */
    public RNBridgeCallback(final JSWorkerThread thread, final RNBridgeCore core,
                     final IGZLResultCallback2 callback, final int mode) {
        this.mode = mode;
        this.thread = thread;
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void invoke(final Object[] args) {
        // Dispatches on mode as RNBridgeWorkerTask does: 0 resolves and any other value rejects.
        // The thread and the raw RN args are passed on unchanged.
        switch (mode) {
            case 0:
                RNBridgeCore.resolvePromiseOnThread(thread, core, callback, args);
                break;
            default:
                RNBridgeCore.rejectPromiseOnThread(thread, core, callback, args);
                break;
        }
    }
}
