/* The shrinker's outline helper under its made-up name: a log line of a text and a number, under a tag. */
package debuglog;

import com.calverex.smart.camera.utils.L;

public final class DebugLogUtil {
    private DebugLogUtil() {
    }

    public static void appendAndLog(StringBuilder text, int value, String tag) {
        L.i(tag, text.append(value).toString());
    }
}
