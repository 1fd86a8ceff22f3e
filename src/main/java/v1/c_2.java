/*
 * The shrinker's name of androidx.core's PaintCompat: a_2.a(paint, text) asks whether the paint's
 * font draws the text (PaintCompat.hasGlyph).
 */
package v1;

import android.graphics.Paint;

import androidx.core.graphics.PaintCompat;

public final class c_2 {
    private c_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        public static boolean a(Paint paint, String text) {
            return PaintCompat.hasGlyph(paint, text);
        }
    }
}
