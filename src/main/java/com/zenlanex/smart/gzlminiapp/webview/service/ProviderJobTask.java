package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;

public final class ProviderJobTask implements JSWorkerTask {
    public final GZLServiceEnvironment environment;
    public final IJSProvider provider;
    public final String stringArg;
    public final IGZLResultCallback2 callback;
    public final int kind;

    /**
     * The two constructors differ only in argument order, and that order picks the kind. stringArg
     * before provider gives kind 1, which runs the script file (runJsPathNow). provider first gives kind 0,
     * which runs the provider's script (runProviderVoidScriptNow). Swapping the arguments at a call site changes
     * which job runs.
     */
    public ProviderJobTask(GZLServiceEnvironment environment, String stringArg, IJSProvider provider, IGZLResultCallback2 callback) {
        kind = 1;
        this.environment = environment;
        this.stringArg = stringArg;
        this.provider = provider;
        this.callback = callback;
    }

    public ProviderJobTask(GZLServiceEnvironment environment, IJSProvider provider, String stringArg, IGZLResultCallback2 callback) {
        kind = 0;
        this.environment = environment;
        this.provider = provider;
        this.stringArg = stringArg;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.environment.runProviderVoidScriptNow(provider, this.stringArg, callback);
                return;
            default:
                GZLServiceEnvironment environment = this.environment;
                String stringArg = this.stringArg;
                environment.runJsPathNow(stringArg, provider, callback);
                return;
        }
    }
}
