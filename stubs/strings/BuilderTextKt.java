/* Outline helper left by the shrinker under this name: logs a message with its value on the camera log. */
package strings;

import com.calverex.smart.camera.utils.L;

public final class BuilderTextKt {
    private BuilderTextKt() {
    }

    public static void logWithValue(String message, String value, String tag) {
        L.i(tag, message + value);
    }
}
