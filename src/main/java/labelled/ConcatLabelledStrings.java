/* Outline helper left by the shrinker under this name: logs a label and its value on the camera log. */
package labelled;

import com.calverex.smart.camera.utils.L;

public final class ConcatLabelledStrings {
    private ConcatLabelledStrings() {
    }

    public static void logLabelled(String label, String tag, Object value) {
        L.i(tag, label + value);
    }
}
