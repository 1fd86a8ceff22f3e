package common;

import android.content.IntentFilter;

/** The shrinker's outline helper (its name is the shrinker's): builds values for its callers. */
public final class PercentFormat {
    private PercentFormat() {
    }

    /** A filter of the one action. */
    public static IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }
}
