/*
 * The shrinker's name of androidx.core's ColorUtils: e(color, alpha) is the colour with that
 * alpha (ColorUtils.setAlphaComponent).
 */
package v1;

import androidx.core.graphics.ColorUtils;

public final class a_2 {
    private a_2() {
    }

    public static int e(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
