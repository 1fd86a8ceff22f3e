package com.calverex.smart.utils;

import com.calverex.smart.android.common.utils.L;

/** The app's log helper under the name the stencil web container uses (in no file): it hands on to L. */
public final class SmartLog {
    private SmartLog() {
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
