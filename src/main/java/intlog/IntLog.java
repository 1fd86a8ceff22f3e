/* Outline helper: logs a number after its prefix. */
package intlog;

import com.calverex.smart.android.common.utils.L;

public final class IntLog {
    private IntLog() {
    }

    public static void logWithPrefix(int value, String prefix, String tag) {
        L.i(tag, prefix + value);
    }
}
