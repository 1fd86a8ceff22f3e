/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a support-library
 * package): each member builds a log line, an Intent or a Bundle for its callers.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;

public final class LogIntentBundleBuilders {
    private LogIntentBundleBuilders() {
    }

    /** Logs msg followed by the number under tag. */
    public static void logNumber(int value, String msg, String tag) {
        L.i(tag, msg + value);
    }

    /** The text followed by the number. */
    public static String textWithNumber(int value, String text) {
        return text + value;
    }

    /** An Intent for the Activity class carrying one string extra. */
    public static Intent intentWithExtra(Context context, Class<?> cls, String key, String value) {
        return new Intent(context, cls).putExtra(key, value);
    }

    /** A Bundle of one string. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** A Bundle of two strings. */
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = bundleOf(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
