/*
 * The video monitor's log: the device SDK's logger under this module's name, or the logger the camera
 * business hands it (setLogger).
 */
package com.calverex.smart.ipc.yuv.monitor.utils.log;

public final class L {
    private static volatile com.calverex.smart.p2p.toolkit.api.ILog logger;

    private L() {
    }

    public static void setLogger(com.calverex.smart.p2p.toolkit.api.ILog log) {
        logger = log;
    }

    public static void i(String tag, String msg) {
        if (logger != null) {
            logger.i(tag, msg);
            return;
        }
        com.calverex.smart.android.common.utils.L.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logger != null) {
            logger.e(tag, msg);
            return;
        }
        com.calverex.smart.android.common.utils.L.e(tag, msg);
    }
}
