/*
 * The shrinker's outline helper: whether the launcher can pin shortcuts.
 */
package pinsupport;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

public final class PinShortcutSupport {
    private PinShortcutSupport() {
    }

    public static boolean isRequestPinShortcutSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }
}
