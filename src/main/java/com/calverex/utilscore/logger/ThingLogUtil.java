/*
 * The utilities core's log: the device SDK's logger under this module's name.
 */
package com.calverex.utilscore.logger;

import com.calverex.smart.android.common.utils.L;

public final class ThingLogUtil {
    private ThingLogUtil() {
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
