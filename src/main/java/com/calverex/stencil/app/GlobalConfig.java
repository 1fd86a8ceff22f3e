/*
 * App-wide build settings: DEBUG is on in a debug build (the application's debuggable flag).
 */
package com.calverex.stencil.app;

import android.content.pm.ApplicationInfo;

import com.calverex.smart.api.MicroContext;

public final class GlobalConfig {
    public static final boolean DEBUG = MicroContext.getApplication() != null
            && (MicroContext.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    private GlobalConfig() {
    }
}
