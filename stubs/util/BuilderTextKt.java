/* Outline helper left by the shrinker under this name: logs a message with its value on the camera log. */
package util;

import com.calverex.smart.camera.utils.L;

public final class BuilderTextKt {
    private BuilderTextKt() {
    }

    public static void appendAndLog(StringBuilder message, boolean value, String tag) {
        L.i(tag, message.append(value).toString());
    }
}
