/*
 * Stand-in for React Native's font registry (its ReactFontManager, under the shrinker's name): the
 * typefaces of each font family by style, which the panels' text of that family draws with.
 */
package fonts;

import android.graphics.Typeface;
import android.util.SparseArray;

import java.util.HashMap;

public final class FontRegistry {
    private static final FontRegistry INSTANCE = new FontRegistry();

    public final HashMap<String, FontFamily> fontFamilies = new HashMap<>();

    public static FontRegistry getInstance() {
        return INSTANCE;
    }

    public static final class FontFamily {
        public final SparseArray<Typeface> typefaces = new SparseArray<>();
    }
}
