/*
 * Runnable that initialises a JavaScript environment for a GZLServiceEnvironment by calling static
 * initialisers on GZLFrameworkPreloadManager. The mode given at construction chooses which
 * initialiser run calls.
 */
package com.zenlanex.smart.gzlminiapp.core.framework;

import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

public final class FrameworkPreloadTask implements Runnable {

    public final int mode;
    public final GZLServiceEnvironment environment;
    public final GZLFrameworkPreloadManager preloadManager;

    public FrameworkPreloadTask(GZLServiceEnvironment environment, GZLFrameworkPreloadManager preloadManager, int mode) {
        this.mode = mode;
        this.environment = environment;
        this.preloadManager = preloadManager;
    }

    @Override
    public final void run() {
        // Mode 0 takes the initRayJsEnv path; every other value, negative ones included, falls
        // through to initDefaultJsEnv.
        switch (mode) {
            case 0:
                GZLFrameworkPreloadManager.initRayJsEnv(environment, preloadManager);
                break;
            default:
                GZLFrameworkPreloadManager.initDefaultJsEnv(environment, preloadManager);
                break;
        }
    }
}
