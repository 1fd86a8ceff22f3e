/* The shrinker's outline helper: a log line begun with two texts. */
package stringhelper;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
