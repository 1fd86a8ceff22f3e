/*
 * The shrinker's outline of a colour lookup under its made-up name: a colour resource in the
 * context's theme.
 */
package resources;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ThemeColors {
    private ThemeColors() {
    }

    public static final class Colors {
        private Colors() {
        }

        public static int resolve(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
