/*
 * Stand-in for the device SDK's logger: lines go to android.util.Log and to the hooks added.
 */
package com.calverex.smart.android.common.utils;

import android.util.Log;

import com.calverex.smart.android.common.utils.log.ILogInterception;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class L {
    private static final List<ILogInterception> INTERCEPTIONS = new CopyOnWriteArrayList<>();
    private static volatile boolean logStatus = true;

    private L() {
    }

    public static boolean getLogStatus() {
        return logStatus;
    }

    public static void setLogStatus(boolean on) {
        logStatus = on;
    }

    public static void addInterception(ILogInterception interception) {
        INTERCEPTIONS.add(interception);
    }

    public static void removeInterception(ILogInterception interception) {
        INTERCEPTIONS.remove(interception);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public static void log(int priority, String tag, String msg, Throwable t) {
        if (!logStatus) return;
        String line = t == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(t);
        Log.println(priority, String.valueOf(tag), line);
        for (ILogInterception interception : INTERCEPTIONS) {
            interception.log(priority, tag, line);
        }
    }
}
