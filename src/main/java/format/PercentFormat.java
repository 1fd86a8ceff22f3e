/*
 * The shrinker's outline helper (its name is the shrinker's): a number followed by a text.
 */
package format;

public final class PercentFormat {
    private PercentFormat() {
    }

    /** The number followed by the text (an error code as a message). */
    public static String format(int value, String text) {
        return value + text;
    }
}
