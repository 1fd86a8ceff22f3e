/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a page's background script runtime, here built on a
 * script runtime that already runs (the mini app's), whose thread it keeps.
 */
package com.zenlafen.tasm;

import android.content.Context;

public class LynxBackgroundRuntime {
    private final LynxBackgroundRuntimeOptions options;
    private final LynxExternalRuntime externalRuntime;
    private boolean destroyed;

    public LynxBackgroundRuntime(Context context, LynxBackgroundRuntimeOptions options, boolean useQuickJs,
            LynxExternalRuntime externalRuntime) {
        this.options = options;
        this.externalRuntime = externalRuntime;
    }

    public LynxBackgroundRuntimeOptions getOptions() {
        return options;
    }

    public LynxExternalRuntime getExternalRuntime() {
        return externalRuntime;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
