/*
 * The shrinker's outline helper: a text builder started with a value.
 */
package helpers;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(Object first) {
        return new StringBuilder(String.valueOf(first));
    }
}
