/* The shrinker's outline helper under its made-up name: a progress log line (the text with its total), under a tag. */
package loghelper;

import com.calverex.smart.camera.utils.L;

public final class DebugLogUtil {
    private DebugLogUtil() {
    }

    public static void logProgress(StringBuilder text, int total, String tag) {
        L.i(tag, text.append(total).toString());
    }
}
