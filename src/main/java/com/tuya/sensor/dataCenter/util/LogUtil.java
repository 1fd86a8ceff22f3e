/* The sensor data center's log, under one tag. */
package com.tuya.sensor.dataCenter.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "SensorDataCenter";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
