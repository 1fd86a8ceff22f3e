/*
 * The camera message center's log: the device SDK's logger under this module's name.
 */
package com.calverex.smart.camera.utils.chaos;

/**
 * Forwards to the same common logger as the utils L, but has no verbose level and no interception
 * hooks; lines from both classes end up in one log.
 */
public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.e(tag, msg);
    }

    /**
     * Passes the throwable along with the message.
     */
    public static void e(String tag, String msg, Throwable t) {
        com.calverex.smart.android.common.utils.L.e(tag, msg, t);
    }
}
