/*
 * The shrinker's outline helper (its name is the shrinker's): builds values for its callers.
 */
package format;

import android.content.IntentFilter;

public final class PercentFormat {
    private PercentFormat() {
    }

    /** A filter of the one action. */
    public static IntentFilter intentFilter(String action) {
        return new IntentFilter(action);
    }

    /** The number followed by the text (an error code as a message). */
    public static String format(int value, String text) {
        return value + text;
    }
}
