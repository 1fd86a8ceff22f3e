/* The shrinker's outline helper under its made-up name: a log line begun with two texts. */
package stringhelper;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
