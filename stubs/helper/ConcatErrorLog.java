/*
 * The shrinker's outline helper (package helper): logs a message made of a prefix and a value under
 * a tag (the app's logger, error level).
 */
package helper;

import com.calverex.smart.android.common.utils.L;

public final class ConcatErrorLog {
    private ConcatErrorLog() {
    }

    public static void logConcat(String prefix, Object value, String tag) {
        L.e(tag, prefix + value);
    }
}
