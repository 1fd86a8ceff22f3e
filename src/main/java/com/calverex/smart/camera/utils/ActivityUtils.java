/*
 * The camera modules' page helpers: whether the app shows a page.
 */
package com.calverex.smart.camera.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether a page of the app is open (resumed last and not destroyed). */
    public static boolean isAttachActivity() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        return agent != null && agent.getTopActivity() != null;
    }
}
