/*
 * Wraps one of two main-package download calls on GZLMiniAppPackage as a Runnable so it can be
 * queued on a worker. Kind 0 runs the background download and every other kind the quiet one, each
 * with the same info, sub-package info and flag.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;

public final class MiniAppPackageTask2 implements Runnable {
    public final int kind;
    public final MiniAppSubPackageInfo subInfo;
    public final MiniAppInfo info;
    public final boolean flag;

    public MiniAppPackageTask2(MiniAppInfo info, MiniAppSubPackageInfo subInfo, boolean flag, int kind) {
        this.kind = kind;
        this.info = info;
        this.subInfo = subInfo;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GZLMiniAppPackage.downloadMainPackageInBackground(this.info, this.subInfo, this.flag);
                return;
            default:
                GZLMiniAppPackage.downloadMainPackageQuietly(this.info, this.subInfo, this.flag);
                return;
        }
    }
}
