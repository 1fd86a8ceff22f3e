/* The shrinker's outline of a log line: the builder's text with a value appended, logged under the tag. */
package outline;

import com.calverex.smart.android.common.utils.L;

public final class StringAppendHelper {
    private StringAppendHelper() {
    }

    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        L.i(tag, builder.append(value).toString());
    }
}
