/*
 * Stand-in for one of the shrinker's "outline" helpers: it joins the parts of a log line and logs
 * it under the tag that comes last.
 */
package logging;

import com.calverex.smart.android.common.utils.L;

public final class JoinedLog {
    private JoinedLog() {
    }

    public static void log(String first, String second, String third, String tag) {
        L.i(tag, first + second + third);
    }
}
