/*
 * Runnable whose constructor int picks one static action: 0 calls
 * GZLLoadingUtil$startLoadMiniAppV2$hasCache$1.onHasCache, 1 calls MemoryUtil.releaseCache, 2
 * calls MemoryUtil.trimMemory, and any other value calls MemoryUtil.checkMemory.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

public final /* synthetic */ class MemoryCleanupTask implements Runnable {
    public final /* synthetic */ int mode;

    public /* synthetic */ MemoryCleanupTask(int i) {
        this.mode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                GZLLoadingUtil$startLoadMiniAppV2$hasCache$1.onHasCache();
                return;
            case 1:
                MemoryUtil.releaseCache();
                return;
            case 2:
                MemoryUtil.trimMemory();
                return;
            default:
                MemoryUtil.checkMemory();
                return;
        }
    }
}
