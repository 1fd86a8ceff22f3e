/*
 * Starts the security monitors a config asks for. The background monitor starts only when a
 * background callback is set, and the resign check only when a signature callback is set.
 */
package com.calverex.smart.security.watchdog;

import android.app.Application;

/**
 * Entry point that starts the configured security monitors.
 */
public class ThingsSecurityMonitor {
    private ThingsSecurityMonitor() {
    }

    public static final ThingsSecurityMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The config must not be null, or the first getter throws NullPointerException. A null
     * application makes startMonitor skip registration without any error.
     */
    public void startWatchDoor(Application application, ThingsSecurityMonitorConfig thingsSecurityMonitorConfig) {
        if (thingsSecurityMonitorConfig.getBackgroundCallback() != null) {
            AppBackgroundMonitor.getInstance().startMonitor(application, thingsSecurityMonitorConfig.getBackgroundCallback());
        }
        if (thingsSecurityMonitorConfig.getSignatureCheckCallback() != null) {
            ResignMonitor.addResignCheckCallback(thingsSecurityMonitorConfig.getSignatureCheckCallback());
        }

    }

    /**
     * Holder idiom: the single instance is created on the first getInstance call.
     */
    public static final class InstanceHolder {
        private static final ThingsSecurityMonitor INSTANCE =
                new ThingsSecurityMonitor();

        private InstanceHolder() {
        }
    }

}
