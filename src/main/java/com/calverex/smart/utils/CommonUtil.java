package com.calverex.smart.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Common screen helpers.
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
}
