/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a library package):
 * log lines, a joined string and a one-item list.
 */
package androidx.media3.common;

import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;

public final class LogTextAndListBuilders {
    private LogTextAndListBuilders() {
    }

    /** Logs the builder's text followed by the value under tag. */
    public static void logAppended(StringBuilder builder, Object value, String tag) {
        L.i(tag, builder.append(value).toString());
    }

    public static String join(String first, Object value, String last) {
        return first + value + last;
    }

    public static <T> ArrayList<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
