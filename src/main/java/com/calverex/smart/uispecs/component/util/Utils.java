/* Sizes of the screen for the UI kit's dialogs, and dp to pixels. */
package com.calverex.smart.uispecs.component.util;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int convertDpToPixel(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
