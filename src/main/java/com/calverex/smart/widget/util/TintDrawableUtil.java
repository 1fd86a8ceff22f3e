/*
 * Tints a drawable with one colour, on a mutated copy so that other users of the same drawable
 * keep their colours.
 */
package com.calverex.smart.widget.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

public final class TintDrawableUtil {
    private TintDrawableUtil() {
    }

    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
