/*
 * Computes the screen's safe-area insets in dp for an Activity, once per instance. On Android P
 * and later, it reads the display cutout's safe insets from the decor view's root window insets
 * and converts pixels to dp. On older versions, top and left are 0, and right and bottom receive
 * the screen width and height in dp, so the four fields then describe a screen rectangle rather
 * than margins.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class SafeInsets {
    private int top;

    private int left;

    private int right;

    private int bottom;

    /**
     * Once set, later initSafeSize calls are ignored, so an instance keeps its first result even
     * after a rotation.
     */
    private boolean isInited = false;

    /**
     * Returns null for a null activity. Otherwise it builds a fresh instance, so a caller who
     * needs current values after a configuration change should call this again rather than reuse
     * an old instance.
     */
    public static SafeInsets computeCurrent(Activity activity) {
        if (activity == null) {
            return null;
        }

        SafeInsets safeInsets = new SafeInsets();
        safeInsets.initSafeSize(activity);
        return safeInsets;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public void initSafeSize(Activity activity) {
        if (!isInited && activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 获取刘海屏在各个边缘的高度，[top, left, right, buttom]
                Window window = activity.getWindow();
                View decorView = window != null ? window.getDecorView() : null;
                // getRootWindowInsets returns null while the view is not attached to a window; in
                // that case all four insets become 0 and, because isInited is still set, stay 0
                // for this instance.
                WindowInsets rootWindowInsets = decorView != null ? decorView.getRootWindowInsets() : null;
                DisplayCutout dc = rootWindowInsets != null ? rootWindowInsets.getDisplayCutout() : null;

                this.top = dc != null ? DPUtils.px2dip(activity, dc.getSafeInsetTop()) : 0;
                this.left = dc != null ? DPUtils.px2dip(activity, dc.getSafeInsetLeft()) : 0;
                this.right = dc != null ? DPUtils.px2dip(activity, dc.getSafeInsetRight()) : 0;
                this.bottom = dc != null ? DPUtils.px2dip(activity, dc.getSafeInsetBottom()) : 0;
            } else {
                // Below P there is no cutout API, so right and bottom take the first and second
                // values of getScreenWHDp; a null result leaves them at 0.
                int[] ret = GZLMiniAppUtil.getScreenWHDp(activity);
                this.top = 0;
                this.left = 0;
                this.right = ret != null ? ret[0] : 0;
                this.bottom = ret != null ? ret[1] : 0;
            }
            isInited = true;
        }
    }
}
