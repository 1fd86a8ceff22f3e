package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;

/**
 * RNBridgeWorkerTask.java - Worker task that runs an RNBridgeCore handler on the JS worker thread
 *
 * - mode 0 runs the resolve handler, any other mode the reject handler
 */
public final class RNBridgeWorkerTask implements JSWorkerTask {

    public final RNBridgeCore core;
    public final IGZLResultCallback2 callback;
    public final Object[] args;
    public final int mode; // 0=resolve, otherwise reject

    /**
     * Stores the array reference as given, so the handler sees the contents of args at the time
     * run() executes, not when the task is built.
     */
    public RNBridgeWorkerTask(final Object[] args, final RNBridgeCore core,
                       final IGZLResultCallback2 callback, final int mode) {
        this.mode = mode;
        this.args = args;
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only mode 0 resolves. Every other value, including negatives, takes the reject path, so
        // a new mode needs its own case here.
        switch (mode) {
            case 0:
                RNBridgeCore.resolvePromiseArgs(args, core, callback);
                break;
            default:
                RNBridgeCore.rejectPromiseArgs(args, core, callback);
                break;
        }
    }
}
