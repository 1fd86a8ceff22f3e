/*
 * The app's Activity stack, as the module framework's launcher agent follows it.
 */
package com.calverex.smart.utils;

import android.app.Activity;
import android.os.Process;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class ActivityStackUtil {
    private ActivityStackUtil() {
    }

    /** The Activity in front, or null. */
    public static Activity getForeActivity() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        return agent == null ? null : agent.getTopActivity();
    }

    /** Closes the app's Activities and ends its process. */
    public static void finishActivityAndKillProcess() {
        Activity top = getForeActivity();
        if (top != null) {
            top.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
