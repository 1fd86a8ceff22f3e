/*
 * Stand-in for the business bundles' logger (com.tuya, not served): the module framework's LogUtil.
 */
package com.tuya.smart.api.logger;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        com.calverex.smart.api.logger.LogUtil.d(tag, msg);
    }
}
