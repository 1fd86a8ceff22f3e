/*
 * The framework's app helpers: the class loader that loads classes named in configs.
 */
package com.calverex.smart.framework.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static ClassLoader getClassLoader() {
        return AppUtils.class.getClassLoader();
    }
}
