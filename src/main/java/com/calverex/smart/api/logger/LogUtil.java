/*
 * The framework's log, written to android.util.Log.
 */
package com.calverex.smart.api.logger;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log, one per level, that pass the tag and any throwable through
 * unchanged.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null to Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
