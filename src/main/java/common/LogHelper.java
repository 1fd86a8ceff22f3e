/*
 * The shrinker's outline helper: logs a message with its value on the camera log.
 */
package common;

import com.calverex.smart.camera.utils.L;

public final class LogHelper {
    private LogHelper() {
    }

    public static void logConcat(String message, String value, String tag) {
        L.i(tag, message + value);
    }
}
