/*
 * Stand-in for one of the shrinker's "outline" helpers under a made-up name: it joins the parts of
 * a log line and logs it under the tag that comes last.
 */
package logging;

import com.calverex.smart.android.common.utils.L;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static void log(String first, String second, String third, String tag) {
        L.i(tag, first + second + third);
    }
}
