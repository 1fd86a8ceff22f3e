/*
 * Wraps one deferred GZLServiceEnvironment call as a worker task. Kind 0 casts the payload to a
 * Runnable for preCreateRuntime; any other kind casts it to a String message for
 * handleAppChannelMessage.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;

public final class EnvArgJobTask implements JSWorkerTask {
    public final GZLServiceEnvironment environment;
    public final Object payload;
    public final int kind;

    public EnvArgJobTask(GZLServiceEnvironment environment, Object payload, int kind) {
        this.kind = kind;
        this.environment = environment;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload type must match the kind; a mismatch throws ClassCastException inside run.
        switch (kind) {
            case 0:
                environment.preCreateRuntime((Runnable) payload);
                return;
            default:
                environment.handleAppChannelMessage((String) payload);
                return;
        }
    }
}
