/* Outline helper left by the shrinker under this name: a log line of named flags, the last flag's value appended by the caller, on the camera log. */
package logtext;

import com.calverex.smart.camera.utils.L;

public final class BuilderTextKt {
    private BuilderTextKt() {
    }

    /** "first=a, second=b, third=" (the third value follows). */
    public static StringBuilder describeFlags(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append('=').append(firstValue).append(", ").append(second).append('=')
                .append(secondValue).append(", ").append(third).append('=');
    }

    public static void logCallStatus(StringBuilder message, boolean value, String tag) {
        L.i(tag, message.append(value).toString());
    }
}
