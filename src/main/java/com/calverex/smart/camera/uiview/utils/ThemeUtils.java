/*
 * Reads an attribute of a page's theme (a camera theme's colour or icon), references resolved:
 * its data is the colour, its resourceId the resource it names.
 */
package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
