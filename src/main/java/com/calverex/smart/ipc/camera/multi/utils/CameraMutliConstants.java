/*
 * Static helpers for screen and navigation-bar sizing, plus three message codes. The helpers read
 * system resources or call Display through reflection, and on any failure they fall back to false
 * or 0 instead of throwing.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.calverex.smart.uispecs.component.util.Utils;

import java.lang.reflect.Method;

public final class CameraMutliConstants {
    private CameraMutliConstants() {}

    /**
     * Starts from the framework's config_showNavigationBar flag; the property can then set it to
     * false for "1" or true for "0", and any other value or an exception keeps the resource value.
     */
    public static boolean checkDeviceHasNavigationBar(Context rootActivity) {
        boolean hasNavigationBar = false;
        Resources rs = rootActivity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // The qemu.hw.mainkeys system property overrides the resource value
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * Fills real display metrics through reflection and returns the height in pixels, or 0 if the
     * call fails.
     */
    public static int getDpi(Activity activity) {
        int dpi = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    public static int getFullWidth(Context context) {
        return Utils.getScreenWidth(context);
    }

    /**
     * Returns the framework's navigation_bar_height dimension in pixels, or 0 when the resource is
     * not found.
     */
    public static int getNavigationWidth(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses the resources' current display metrics, so it gives the width available to the app, not
     * the full physical width.
     */
    public static int getShowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        return width;
    }

    /**
     * Three distinct message codes kept in one place so senders and handlers use the same values.
     */
    public static final int MSG_IS_PREVIEW = 10001;
    public static final int RESET_OPERATION = 10002;
    public static final int MULTI_VIEW_ITEM_SLEEP = 10003;
}
