/*
 * The hybrid container's log, under one tag.
 */
package com.calverex.smart.jsbridge.utils;

import com.calverex.smart.android.common.utils.L;

public final class WebLog {
    /**
     * Every message of the container goes to the common logger under this one tag, so they can be
     * filtered together.
     */
    private static final String TAG = "ThingWeb";

    private WebLog() {
    }

    public static void i(String msg) {
        L.i(TAG, msg);
    }

    public static void e(String msg) {
        L.e(TAG, msg);
    }
}
