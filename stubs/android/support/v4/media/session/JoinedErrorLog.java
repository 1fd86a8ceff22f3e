/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a support-library
 * package): a log line of four parts.
 */
package android.support.v4.media.session;

import com.calverex.smart.android.common.utils.L;

public final class JoinedErrorLog {
    private JoinedErrorLog() {
    }

    /** Logs the four parts joined under tag. */
    public static void log(String a, Object b, String c, Object d, String tag) {
        L.e(tag, a + b + c + d);
    }
}
