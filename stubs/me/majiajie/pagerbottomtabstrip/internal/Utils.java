/* Stand-in for the bottom tab library's drawable helpers (pager-bottom-tab-strip, not served). */
package me.majiajie.pagerbottomtabstrip.internal;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class Utils {
    /** A tinted copy of the drawable in the given colour. */
    public static Drawable tinting(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(newDrawable(drawable)).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** A copy of the drawable that shares no state with it. */
    public static Drawable newDrawable(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable().mutate() : drawable.mutate();
    }
}
