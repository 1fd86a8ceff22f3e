/*
 * Resource look-ups for the UI kit: a drawable by id, themed for the given context
 * (ContextCompat). Written from its caller, the stencil's menu list divider.
 */
package com.calverex.smart.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
