/*
 * Stand-in for the device SDK's older helper names: they hand on to ThingCommonUtil, and a
 * drawable's id is looked up by its name.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;

public final class ThingUtil {
    private ThingUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return ThingCommonUtil.dip2px(context, dp);
    }

    public static String getLang(Context context) {
        return ThingCommonUtil.getLang(context);
    }

    public static int getDrawableResId(Context context, String name, int fallback) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? fallback : id;
    }
}
