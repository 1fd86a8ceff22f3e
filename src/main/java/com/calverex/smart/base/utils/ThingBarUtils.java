/*
 * The system bars of a page: a light navigation bar (dark buttons) or not.
 */
package com.calverex.smart.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class ThingBarUtils {
    private ThingBarUtils() {
    }

    public static void setNavBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
