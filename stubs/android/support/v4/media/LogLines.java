/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a support-library
 * package): log lines of a text and a value.
 */
package android.support.v4.media;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

public final class LogLines {
    private LogLines() {
    }

    /** Logs msg followed by the value under tag and tells whether check is empty. */
    public static boolean logAndCheckEmpty(String msg, String value, String tag, String check) {
        L.i(tag, msg + value);
        return TextUtils.isEmpty(check);
    }

    /** Logs msg followed by the flag under tag. */
    public static void logFlag(String msg, String tag, boolean flag) {
        L.i(tag, msg + flag);
    }
}
