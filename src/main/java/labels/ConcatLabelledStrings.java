/* Outline helper left by the shrinker under this name: logs a label with its value on the camera log. */
package labels;

import com.calverex.smart.camera.utils.L;

public final class ConcatLabelledStrings {
    private ConcatLabelledStrings() {
    }

    public static void logLabelled(String label, String tag, boolean value) {
        L.i(tag, label + value);
    }
}
