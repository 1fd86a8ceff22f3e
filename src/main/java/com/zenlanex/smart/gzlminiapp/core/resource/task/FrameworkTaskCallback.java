/*
 * Adapts a result callback into one of two static MiniAppFrameworkTask handlers, chosen by the
 * kind given at construction, and passes them the stored task and the check result.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

public final class FrameworkTaskCallback implements IGZLResultCallback<GZLCheckResult> {
    public final int kind;
    public final MiniAppFrameworkTask task;

    public FrameworkTaskCallback(MiniAppFrameworkTask miniAppFrameworkTask, int kind) {
        this.kind = kind;
        this.task = miniAppFrameworkTask;
    }

    @Override // com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
    public final void callback(GZLCheckResult result) {
        // Kind 0 goes to the download-callback handler; every other value, not only 1, goes to the
        // framework-download handler.
        switch (this.kind) {
            case 0:
                MiniAppFrameworkTask.onDownloadCallbackResult(this.task, (GZLCheckResult) result);
                return;
            default:
                MiniAppFrameworkTask.onDownloadFrameworkResult(this.task, (GZLCheckResult) result);
                return;
        }
    }
}
