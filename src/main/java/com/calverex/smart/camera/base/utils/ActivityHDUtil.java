/*
 * The tablet (HD) camera pages' window helpers: the status bar's height, and a transparent status
 * bar drawn over by the page.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class ActivityHDUtil {
    private ActivityHDUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void makeTransparentStatus(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
