/*
 * Stand-in for the device SDK's common helpers: dp to pixels, the app's language and the time zone.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The language of the app's configuration, such as "en" or "zh". */
    public static String getLang(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }

    public static boolean isZh(Context context) {
        return "zh".equals(getLang(context));
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
