/*
 * The video monitor's log: the device SDK's logger under this module's name.
 */
package com.calverex.smart.ipc.yuv.monitor.utils.log;

public final class L {
    private L() {
    }

    public static void i(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.e(tag, msg);
    }
}
