/* Stand-in for the vendor speech SDK's IP list logger: writes to Android's log. */
package com.tencent.tvs.common.iplist.helper;

import android.util.Log;

public final class IpListLog {
    private IpListLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
