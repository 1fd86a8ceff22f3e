/*
 * The shrinker's outline helper under its made-up name: joins strings into one.
 */
package util;

public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
