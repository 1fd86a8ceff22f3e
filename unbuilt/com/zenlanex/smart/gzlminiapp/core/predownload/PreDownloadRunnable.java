/*
 * Packs a target, an argument and a flag into one Runnable that calls one of four static methods
 * when run: a pre-download request, a fragment page-background update, a web view pool trim and
 * refill, or a handler in the home SDK. The fields are untyped, so each kind relies on its caller
 * passing the types that its branch casts to. A mismatch shows up as a ClassCastException only
 * when the task runs.
 */
package com.zenlanex.smart.gzlminiapp.core.predownload;

import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseFragment;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;
import com.calverex.sdk.home.OooOOO;
import com.calverex.sdk.home.o000;

public final class PreDownloadRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public PreDownloadRunnable(Object target, int kind, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    // Dispatches to the task selected by kind.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MiniAppPreDownloader.executePreDownloadRequest((MiniAppPreDownloader) this.target, (MiniAppPreDownloader.PreDownloadRequest) this.argument, this.flag);
                return;
            case 1:
                GZLBaseFragment.runSetMiniAppPageBackground(this.flag, (String) this.target, (GZLBaseFragment) this.argument);
                return;
            case 2:
                WebViewPool.trimAndRefill((WebViewPool) this.target, (String) this.argument, this.flag);
                return;
            // Any kind other than 0, 1 or 2 lands here.
            default:
                OooOOO.a((OooOOO) this.target, (o000) this.argument, this.flag);
                return;
        }
    }

    /**
     * Fixes kind to 1 and stores the string as target and the fragment as argument, matching the
     * casts in that branch.
     */
    public PreDownloadRunnable(boolean flag, String value, GZLBaseFragment fragment) {
        this.kind = 1;
        this.flag = flag;
        this.target = value;
        this.argument = fragment;
    }
}
