/*
 * Whether this build is the UI SDK (the app's screens inside another host app) rather than the
 * app itself. This build is the app.
 */
package com.calverex.stencil.app;

public final class AppUiSdkConfig {
    private AppUiSdkConfig() {
    }

    public static boolean isAppUiSdk() {
        return false;
    }
}
