/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a support-library
 * package): each member builds a log line, an Intent or a Bundle for its callers.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;

public final class b_2 {
    private b_2() {
    }

    /** Logs msg followed by the number under tag. */
    public static void n(int value, String msg, String tag) {
        L.i(tag, msg + value);
    }

    /** The text followed by the number. */
    public static String g(int value, String text) {
        return text + value;
    }

    /** An Intent for the Activity class carrying one string extra. */
    public static Intent c(Context context, Class<?> cls, String key, String value) {
        return new Intent(context, cls).putExtra(key, value);
    }

    /** A Bundle of one string. */
    public static Bundle d(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** A Bundle of two strings. */
    public static Bundle e(String key1, String value1, String key2, String value2) {
        Bundle bundle = d(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
