/*
 * The shrinker's outline helper under its made-up name: string joins and a joined log line.
 */
package helpers;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Logs the two parts as one line under the tag. */
    public static void logJoined(String first, String second, String tag) {
        GZLLog.i(tag, first + second);
    }
}
