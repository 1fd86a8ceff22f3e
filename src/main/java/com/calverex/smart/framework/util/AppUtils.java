/*
 * The framework's app helpers: the class loader that loads classes named in configs, and the
 * name of the running process, an installed app's label.
 */
package com.calverex.smart.framework.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }

    public static String getProcessName(Application app) {
        return Application.getProcessName();
    }

    public static String getApplicationName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
