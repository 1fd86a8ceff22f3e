/*
 * Runnable that reports a launch result to a callback through MiniAppLauncher, choosing the
 * notification by mode.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;

public final class LauncherCallbackTask implements Runnable {
    public final IGZLResultCallback callback;
    public final int mode;

    @Override
    public final void run() {
        // Mode 0 reports launch success; every other value reports complete success.
        switch (this.mode) {
            case 0: {
                MiniAppLauncher.notifyLaunchSuccess(this.callback);
                break;
            }
            default: {
                MiniAppLauncher.notifyCompleteSuccess(this.callback);
                break;
            }
        }
    }

    public LauncherCallbackTask(final IGZLResultCallback callback, final int value) {
        this.mode = value;
        this.callback = callback;
    }
}
