/*
 * Sets a single compound drawable on the left or right of a TextView from a resource id, sized to
 * the drawable's intrinsic bounds; both methods pass null for the other three sides, so any
 * drawable already there is removed.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextUtil {

    //左边Drawable
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setLeftDrawable(Context context, int id, TextView tv) {
        // An id of 0 clears all four sides, not just this one.
        if (id == 0)
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        else {
            Drawable drawable = context.getResources().getDrawable(id);
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    //右边Drawable
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setRightDrawable(Context context, int id, TextView tv) {
        if (id == 0)
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        else {
            Drawable drawable = context.getResources().getDrawable(id);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
