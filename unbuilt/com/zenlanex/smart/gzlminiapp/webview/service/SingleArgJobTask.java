/*
 * Worker task with one payload and no environment field, because both targets are static. Kind 0
 * casts the payload to a V8Value for BaseGZLJSBridgeJavaApiImpl, and any other kind casts it to a
 * GZLServiceEnvironment to run on the worker.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.cyrifen.smart.v8.V8Value;

public final class SingleArgJobTask implements JSWorkerTask {
    public final Object payload;
    public final int kind;

    public SingleArgJobTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BaseGZLJSBridgeJavaApiImpl.handleV8ValueOnWorker((V8Value) payload);
                return;
            default:
                GZLServiceEnvironment.runEnvironmentOnWorker((GZLServiceEnvironment) payload);
                return;
        }
    }
}
