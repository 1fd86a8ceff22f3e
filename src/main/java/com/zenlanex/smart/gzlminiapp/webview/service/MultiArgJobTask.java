/*
 * Carries one deferred GZLServiceEnvironment call with a string and two object arguments, chosen
 * by kind. Kind 0 runs initRuntime with a MiniApp and a result callback, kind 1 runs
 * handleApiEvent, and any other kind runs handleMiniAppEvent.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;

import java.util.Map;

public final class MultiArgJobTask implements JSWorkerTask {
    public final GZLServiceEnvironment environment;
    public final Object firstArg;
    public final Object secondArg;
    public final String stringArg;
    public final int kind;


    public MultiArgJobTask(GZLServiceEnvironment environment, String stringArg, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.environment = environment;
        this.stringArg = stringArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * This constructor always sets kind 0, so the task runs initRuntime.
     */
    public MultiArgJobTask(GZLServiceEnvironment environment, MiniApp miniApp, IGZLResultCallback callback, String stringArg) {
        kind = 0;
        this.environment = environment;
        this.firstArg = miniApp;
        this.secondArg = callback;
        this.stringArg = stringArg;
    }

    @Override
    public final void run() {
        // For kind 1, secondArg must be a String. For any other kind besides 0, firstArg must be a
        // String and secondArg a Map. Otherwise the casts throw ClassCastException.
        switch (kind) {
            case 0:
                environment.initRuntime((MiniApp) firstArg, (IGZLResultCallback) secondArg, stringArg);
                return;
            case 1:
                environment.handleApiEvent(stringArg, firstArg, (String) secondArg);
                return;
            default:
                environment.handleMiniAppEvent(stringArg, (String) firstArg, (Map) secondArg);
                return;
        }
    }
}
