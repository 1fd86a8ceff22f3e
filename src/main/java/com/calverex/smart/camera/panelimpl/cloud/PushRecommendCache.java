/*
 * The smart push recommendations of the camera panels: a navigation held back while a
 * recommendation is shown in the mini app runs once the mini app is closed.
 */
package com.calverex.smart.camera.panelimpl.cloud;

public final class PushRecommendCache {
    private static Runnable pendingNavigation;

    private PushRecommendCache() {
    }

    /** Runs the navigation held back, once. */
    public static void executePendingNavigation() {
        Runnable navigation;
        synchronized (PushRecommendCache.class) {
            navigation = pendingNavigation;
            pendingNavigation = null;
        }
        if (navigation != null) {
            navigation.run();
        }
    }
}
