package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;

public final class TwoStringJobTask implements JSWorkerTask {
    public final GZLServiceEnvironment environment;
    public final String firstString;
    public final String secondString;
    public final IGZLResultCallback2 callback;
    public final int kind;

    public TwoStringJobTask(GZLServiceEnvironment environment, String firstString, String secondString, IGZLResultCallback2 callback, int kind) {
        this.kind = kind;
        this.environment = environment;
        this.firstString = firstString;
        this.secondString = secondString;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // kind 0 runs the script (runVoidScriptNow) and any other kind the
        // script file (runVoidScriptByPathNow). Both receive the two strings in stored order, so their
        // meaning depends on the kind the caller chose.
        switch (kind) {
            case 0:
                environment.runVoidScriptNow(firstString, secondString, callback);
                return;
            default:
                environment.runVoidScriptByPathNow(firstString, secondString, callback);
                return;
        }
    }
}
