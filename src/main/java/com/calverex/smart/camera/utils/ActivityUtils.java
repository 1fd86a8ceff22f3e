/*
 * The camera modules' page helpers: whether the app shows a page, and closing the camera's pages.
 */
package com.calverex.smart.camera.utils;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether a page of the app is open (created and not destroyed). */
    public static boolean isAttachActivity() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        return agent != null && !agent.getActivities().isEmpty();
    }

    /** Finishes every open page of the camera modules (camera and ipc). */
    public static void finishCamera() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        if (agent == null) return;
        for (Activity activity : new java.util.ArrayList<>(agent.getActivities())) {
            String name = activity.getClass().getName();
            if (name.startsWith("com.calverex.smart.camera.") || name.startsWith("com.calverex.smart.ipc.")) {
                activity.finish();
            }
        }
    }
}
