/*
 * Common helpers of the modules: so far, the days a repeating timer runs on as they are shown.
 */
package com.calverex.smart.utils;

import android.content.Context;

import java.text.DateFormatSymbols;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** A loop code has one '0'/'1' a day from Sunday: "0101000" is "Mon Wed". */
    public static String getRepeatString(Context context, String loopCode) {
        String[] days = DateFormatSymbols.getInstance(context.getResources().getConfiguration().getLocales().get(0)).getShortWeekdays();
        StringBuilder repeat = new StringBuilder();
        for (int i = 0; loopCode != null && i < loopCode.length() && i < 7; i++) {
            if (loopCode.charAt(i) != '1') continue;
            if (repeat.length() > 0) repeat.append(' ');
            repeat.append(days[i + 1]);
        }
        return repeat.toString();
    }
}
