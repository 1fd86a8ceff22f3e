/*
 * Stand-in for the device SDK's common helper: isZh tells whether the app shows Chinese (the
 * language of its current configuration).
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
