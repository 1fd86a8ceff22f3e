/*
 * Runnable that carries a mini app to one of two static MiniApp methods: kind 0 runs its scheduled
 * task, and any other kind its deferred task.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

public final class MiniAppTask implements Runnable {
    public final int kind;
    public final MiniApp app;

    public MiniAppTask(MiniApp miniApp, int kind) {
        this.kind = kind;
        this.app = miniApp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MiniApp.runScheduledTask(this.app);
                return;
            default:
                MiniApp.runDeferredTask(this.app);
                return;
        }
    }
}
