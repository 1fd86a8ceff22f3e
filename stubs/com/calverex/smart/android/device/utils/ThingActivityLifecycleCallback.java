/*
 * Stand-in for the device SDK's tracker of the app's pages: whether the app is in front, as the
 * app's own page tracker (LauncherApplicationAgent) counts its started pages.
 */
package com.calverex.smart.android.device.utils;

import android.app.Application;

import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class ThingActivityLifecycleCallback {
    private static final ThingActivityLifecycleCallback INSTANCE = new ThingActivityLifecycleCallback();

    private ThingActivityLifecycleCallback() {
    }

    public static ThingActivityLifecycleCallback getInstance(Application application) {
        return INSTANCE;
    }

    public boolean isForeground() {
        LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
        return agent != null && agent.isForeground();
    }
}
