/*
 * Stand-in for one of the shrinker's "outline" helpers (the home menu's EntryObserve): it joins the
 * parts of a log line, the value last, and logs it under the tag that comes before the value.
 */
package outline;

import com.calverex.smart.android.common.utils.L;

public final class ConcatLabelledStrings {
    private ConcatLabelledStrings() {
    }

    public static void logConcat(String first, String second, String third, String tag, Object value) {
        L.i(tag, first + second + third + value);
    }
}
