/* Outline helper left by the shrinker under this name: a log line with its value appended, on the camera log. */
package loghelper;

import com.calverex.smart.camera.utils.L;

public final class StringLogHelper {
    private StringLogHelper() {
    }

    public static void appendAndLog(StringBuilder message, int value, String tag) {
        L.i(tag, message.append(value).toString());
    }
}
