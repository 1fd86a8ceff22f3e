/*
 * The tablet (HD) camera pages' window helpers: the status bar's height, a transparent status
 * bar drawn over by the page, and a page started as its tablet variant (its class name with "HD")
 * where the screen shows as a pad and the variant is there.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.view.View;

import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;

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

    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<? extends Activity> clazz) {
        Class<? extends Activity> page = clazz;
        if (LargeScreenUtil.showAsPad(context)) {
            try {
                page = Class.forName(clazz.getName() + "HD").asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                page = clazz;
            }
        }
        IntentUtils.startActivity(context, bundle, requestCode, page);
    }
}
