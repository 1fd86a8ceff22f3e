/* Stand-in for the device SDK's logger (com.tuya, not served), over android.util.Log. */
package com.tuya.smart.android.common.utils;

import android.util.Log;

public class L {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
