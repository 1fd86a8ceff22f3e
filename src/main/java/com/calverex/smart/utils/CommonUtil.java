package com.calverex.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;

import java.text.DateFormatSymbols;

/**
 * Common helpers of the modules: the status bar's colour, and the days and time of a repeating timer
 * as they are shown.
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    /**
     * Colours the status bar; translucent keeps the content under it, darkIcons draws its icons dark
     * (for a light bar).
     */
    public static void initSystemBarColor(Activity activity, int color, boolean translucent, boolean darkIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Colours the status bar, its icons light. */
    public static void initSystemBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, false, false);
    }

    /** The status bar made translucent (the content drawn under it), or plain again. */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (on) activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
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

    /** An hour or minute with two digits: 7 is "07". */
    /** The text with its placeholders filled (String.format). */
    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }

    public static String formatTimer(int value) {
        return String.format(java.util.Locale.US, "%02d", value);
    }

    /** Whether the phone shows time on a 12-hour clock. */
    public static boolean isTimeMode12Hour(Context context) {
        return !DateFormat.is24HourFormat(context);
    }
}
