/*
 * The framework's app helpers: the class loader that loads classes named in configs, and the
 * name of the running process.
 */
package com.calverex.smart.framework.util;

import android.app.Application;

public final class AppUtils {
    private AppUtils() {
    }

    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }

    public static String getProcessName(Application app) {
        return Application.getProcessName();
    }
}
