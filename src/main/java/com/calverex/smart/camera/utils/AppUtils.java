/*
 * The camera modules' view of the app: its context, package, name, version and debug flag, and
 * whether it is in the background (no Activity started) and which Activity is on top, as the
 * module framework's LauncherApplicationAgent sees the activities.
 */
package com.calverex.smart.camera.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class AppUtils {
    private AppUtils() {
    }

    public static Context getContext() {
        return MicroContext.getApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppName() {
        return MicroContext.getLauncherApplicationAgent().getAppName();
    }

    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppDebug() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppOnBackground() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        return agent == null || !agent.isForeground();
    }

    /** The class name of the Activity last resumed, or null when none is. */
    public static String getTopActivityName() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        return agent == null || agent.getTopActivity() == null ? null : agent.getTopActivity().getClass().getName();
    }
}
