/*
 * Lets an observer's subscribe or unsubscribe on a UI state key run later, such as when posted to
 * the main thread. Kind 0 unsubscribes and every other kind subscribes, both through static
 * MiniAppUiStateManager methods.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import androidx.lifecycle.Observer;

public final class UiStateTask implements Runnable {
    public final int kind;
    public final String key;
    public final Observer observer;
    public final MiniAppUiStateManager manager;

    public UiStateTask(MiniAppUiStateManager manager, String key, Observer observer, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.key = key;
        this.observer = observer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MiniAppUiStateManager.unsubscribeOnMainThread(this.manager, this.key, this.observer);
                return;
            default:
                MiniAppUiStateManager.subscribeOnMainThread(this.manager, this.key, this.observer);
                return;
        }
    }
}
