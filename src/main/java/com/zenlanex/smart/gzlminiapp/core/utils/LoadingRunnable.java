/*
 * Defers one of two static GZLLoadingUtil actions on the stored instance until run: mode 0 calls
 * notifyWaitAnimEnd, and any other mode calls observeLoadingClose.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

public final /* synthetic */ class LoadingRunnable implements Runnable {
    public final /* synthetic */ int mode;
    public final /* synthetic */ GZLLoadingUtil loadingUtil;

    public /* synthetic */ LoadingRunnable(GZLLoadingUtil loadingUtil, int i) {
        this.mode = i;
        this.loadingUtil = loadingUtil;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                GZLLoadingUtil.notifyWaitAnimEnd(this.loadingUtil);
                return;
            default:
                GZLLoadingUtil.observeLoadingClose(this.loadingUtil);
                return;
        }
    }
}
