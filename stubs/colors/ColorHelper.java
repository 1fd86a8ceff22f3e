/*
 * The shrinker's short name of androidx's colour lookup (ContextCompat.getColor), handing on to it.
 */
package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorHelper {
    private ColorHelper() {
    }

    public static final class Impl {
        private Impl() {
        }

        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
