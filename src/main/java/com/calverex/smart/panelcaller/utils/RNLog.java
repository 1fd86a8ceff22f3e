/*
 * The panel caller's logger: lines go to the app's logger under the panel's tag prefix.
 */
package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.android.common.utils.L;

public final class RNLog {
    public static final String TAG_PRE = "RNPanel";

    private RNLog() {
    }

    public static void i(String tag, String msg) {
        L.i(TAG_PRE + "_" + tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(TAG_PRE + "_" + tag, msg);
    }
}
