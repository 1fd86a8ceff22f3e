/* Outline helper left by the shrinker under this name: logs a message with its value on the camera log. */
package logging;

import com.calverex.smart.camera.utils.L;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void p(String message, Object value, String tag) {
        L.i(tag, message + value);
    }

    public static void logWithValue(String message, String value, String tag) {
        p(message, value, tag);
    }
}
