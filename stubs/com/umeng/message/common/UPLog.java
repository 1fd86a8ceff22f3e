package com.umeng.message.common;

import android.util.Log;

/** Stand-in for the push SDK's logger: writes to the Android log. */
public final class UPLog {
    private UPLog() {
    }

    public static void i(String tag, Object... messages) {
        Log.i(tag, join(messages));
    }

    public static void e(String tag, Object... messages) {
        Log.e(tag, join(messages));
    }

    private static String join(Object... messages) {
        StringBuilder out = new StringBuilder();
        for (Object message : messages) {
            out.append(message);
        }
        return out.toString();
    }
}
