/*
 * The shrinker's outline helper under its made-up name: a text builder started with a value.
 */
package helpers;

public final class ListElementHelper {
    private ListElementHelper() {
    }

    public static StringBuilder newBuilder(Object first) {
        return new StringBuilder(String.valueOf(first));
    }
}
