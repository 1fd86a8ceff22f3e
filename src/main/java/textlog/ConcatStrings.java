/* Outline helper: logs a line built so far, ended by a flag. */
package textlog;

import com.calverex.smart.android.common.utils.L;

public final class ConcatStrings {
    private ConcatStrings() {
    }

    public static void appendAndLog(StringBuilder line, boolean flag, String tag) {
        L.i(tag, line.append(flag).toString());
    }
}
