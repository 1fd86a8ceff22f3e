/*
 * Stand-in for the native app's device SDK logger (com.tuya): hands on to the device SDK's L.
 */
package com.tuya.smart.android.common.utils;

public final class L {
    private L() {
    }

    public static void v(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.v(tag, msg);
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
}
