/*
 * Adapts a mini-app check-result callback to one of two static GZLLoadingUtil handlers, chosen by
 * the int mode set at construction; each handler receives the stored GZLLoadingUtil and the check
 * result.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

public final /* synthetic */ class LoadingResultCallback implements IGZLResultCallback<GZLCheckResult> {
    public final /* synthetic */ int mode;
    public final /* synthetic */ GZLLoadingUtil loadingUtil;

    public /* synthetic */ LoadingResultCallback(GZLLoadingUtil loadingUtil, int i) {
        this.mode = i;
        this.loadingUtil = loadingUtil;
    }

    @Override // com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
    public final void callback(GZLCheckResult obj) {
        // Mode 0 goes to onStartLoadMiniAppResult; any other value, not only 1, takes the V2 path.
        switch (this.mode) {
            case 0:
                GZLLoadingUtil.onStartLoadMiniAppResult(this.loadingUtil, (GZLCheckResult) obj);
                return;
            default:
                GZLLoadingUtil.onStartLoadMiniAppV2Result(this.loadingUtil, (GZLCheckResult) obj);
                return;
        }
    }
}
