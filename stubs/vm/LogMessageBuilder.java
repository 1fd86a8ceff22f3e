/*
 * The shrinker's outline helper under its made-up name: logs an exception under a message, and
 * joins a line's parts.
 */
package vm;

import android.util.Log;

public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static void logException(Exception e, String message, String tag) {
        Log.e(tag, message + e.getMessage(), e);
    }

    public static String build(StringBuilder builder, String... parts) {
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
