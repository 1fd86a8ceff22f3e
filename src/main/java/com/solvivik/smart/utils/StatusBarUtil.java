/*
 * Applies status bar styles through ImmersionBar: each method sets fitsSystemWindows, a bar color
 * resource and a dark-font flag, then calls init. The toolbar variants use fitsSystemWindows true,
 * so content stays below the bar. The transparent variants use false, so content draws under the
 * bar. Most methods take the dark-font choice from Constants.isEnabled, while
 * setTransparentStatusBar, setTransparentDarkStatusBar and setTransparentLightStatusBar set it
 * themselves.
 */
package com.solvivik.smart.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;
import com.solvivik.smart.common.Constants;
import com.solvivik.tuya.R;

public class StatusBarUtil {

    /**
     * setToolbarStatusBar and setToolbarStatusBarAlt apply identical settings.
     */
    public static void setToolbarStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                //是否使用 fitsSystemWindows
                .fitsSystemWindows(true)
                .statusBarColor(R.color.toolbar_bg)
                //屏幕黑白 字体切换
                .statusBarDarkFont(Constants.isEnabled, 0.2f)
                .init();
    }

    /**
     * color goes to ImmersionBar's statusBarColor, which takes a color resource id such as
     * R.color.toolbar_bg, not an ARGB value, and content draws under the bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(color)
                .statusBarDarkFont(Constants.isEnabled, 0.2f)
                .init();
    }

    /**
     * darkFont true asks for dark status bar text over the transparent bar;
     * setTransparentDarkStatusBar and setTransparentLightStatusBar are this call with true and
     * with false.
     */
    public static void setTransparentStatusBar(Activity activity, boolean darkFont) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(darkFont, 0.2f)
                .init();
    }

    /**
     * Same as calling setTransparentStatusBar(activity, Constants.isEnabled).
     */
    public static void setTransparentStatusBarDefault(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(Constants.isEnabled, 0.2f)
                .init();
    }

    public static void setTransparentDarkStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public static void setTransparentLightStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    public static void setToolbarStatusBarAlt(Activity activity) {
        ImmersionBar.with(activity)
                //是否使用 fitsSystemWindows
                .fitsSystemWindows(true)
                .statusBarColor(R.color.toolbar_bg)
                //屏幕黑白 字体切换
                .statusBarDarkFont(Constants.isEnabled, 0.2f)
                .init();
    }

    /**
     * Toolbar layout with a color resource chosen by the caller; passing R.color.toolbar_bg gives
     * the same result as setToolbarStatusBar.
     */
    public static void setToolbarStatusBarColor(Activity activity, int color) {
        ImmersionBar.with(activity)
                //是否使用 fitsSystemWindows
                .fitsSystemWindows(true)
                .statusBarColor(color)
                //屏幕黑白 字体切换
                .statusBarDarkFont(Constants.isEnabled, 0.2f)
                .init();
    }

}
