/*
 * Stand-in for the Qiniu upload SDK's logger (com.qiniu, not served), over android.util.Log.
 */
package com.qiniu.android.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String message) {
        Log.i("Qiniu", message);
    }
}
