/*
 * Sets up system-bar appearance and window-insets handling for mini-app activities. Light or dark
 * bar icons come either from a boolean or from the mini app's theme B1 color, run through
 * GZLColorUtil. Status-bar changes are skipped on pads shown as normal pads, and nav-bar setup is
 * skipped when the device or the targetSdk is below SDK_VERSION. Several methods install an insets
 * listener that turns system-bar, IME or status-bar insets into padding or height. A view holds
 * one such listener, so the last install on a view wins. Height helpers read framework dimen
 * resources or, on API 30 and up, the current window metrics.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.calverex.smart.base.utils.ThingBarUtils;

public class StatusBarUtil {

    /**
     * Threshold read by isDown35; it is public and non-final, so assigning it at runtime moves the
     * cut-off for nav-bar setup.
     */
    public static int SDK_VERSION = Build.VERSION_CODES.VANILLA_ICE_CREAM;

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework dimen is absent, which leaves the height at
        // 0; isNavigationBarAlwaysPresent reads 0 as no navigation bar.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getStatusBarHeight(Context context) {
        // The 150 px default is returned only for a null context.
        int height = 150;
        if (context != null) {
            int result = 0;
            // On API 30 and up, the top system-bar inset ignores visibility, so a hidden status
            // bar still reports its height, and this value is returned even when it is 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    final android.graphics.Insets realInsests = windowManager
                            .getCurrentWindowMetrics()
                            .getWindowInsets()
                            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                    return realInsests.top;
                }
            }
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
            height = result;
        }
        return height;
    }

    // 系统版本或 targetSdk 低于 SDK_VERSION 时返回 true
    private static boolean isDown35(Activity activity) {
        ApplicationInfo applicationInfo = activity.getApplication().getApplicationInfo();
        int targetVersion = applicationInfo.targetSdkVersion;
        // Either side being low is enough: a device on API 35 running an app that targets API 34
        // still returns true.
        return Build.VERSION.SDK_INT < SDK_VERSION || targetVersion < SDK_VERSION;
    }

    public static boolean isNavigationBarAlwaysPresent(Context ctx) {
        int navigationBarHeight = getNavigationBarHeight(ctx);
        if (navigationBarHeight == 0) {
            return false;
        }
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display d = windowManager.getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getRealSize(realDisplaySize);
            d.getSize(displaySize);
            // Any gap between the real height minus the status bar and the usable height counts as
            // a nav bar; for example, real 2400, status 80 and usable 2320 give false, while
            // usable 2200 gives true.
            if (realDisplaySize.y - getStatusBarHeight(ctx) != displaySize.y) {
                return true;
            }
        }
        return false;
    }

    public static void setFitsSystemWindows(Activity activity) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is changed; an empty content frame leaves
        // everything untouched.
        View child = parent.getChildAt(0);
        if (child != null) {
            // The layout-fullscreen and stable flags let the child draw under the status bar, and
            // fitsSystemWindows then pads it back out of the bars.
            child.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            child.setFitsSystemWindows(true);
        }
    }

    /**
     * 根据小程序主题色设置导航栏明暗模式和内边距
     */
    public static void setNavBarLightModeAndPaddingByMiniAppId(Activity activity, View contentView, String appId) {
        // Icon lightness is derived from the mini app's theme B1 color, converted to hex before
        // the light-color test.
        setNavBarLightModeAndPadding(activity, contentView, GZLColorUtil.isLightColor(appId, GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(appId).get_B1_Color())));
    }

    public static void setNavBarLightModeAndPadding(Activity activity, View contentView, boolean isLight) {
        // Returning here also skips installing the insets listener, so older devices or targets
        // keep their existing nav-bar padding behavior.
        if (isDown35(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The light navigation-bar flag is toggled only on API 26 and up; the insets listener
        // below is installed either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (isLight) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new StatusBarInsetsListener());
    }

    /**
     * 设置平板状态栏颜色
     */
    public static void setPadColor(Activity activity, @ColorInt int bgColor) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) return;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // clearing the translucent flag keeps the system's translucent scrim from covering the
        // color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(bgColor);
    }

    /**
     * 给小程序是设置状态栏模式
     */
    public static void setStatusBarModeByMiniAppId(Activity activity, String appId) {
        boolean isLight = GZLColorUtil.isLightColor(appId, GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(appId).get_B1_Color()));
        // The bar is made transparent, so the page behind it shows through.
        setStatusBarModeAndColor(activity, isLight, Color.TRANSPARENT);
    }

    /**
     * 给小程序是设置状态栏模式
     */
    public static void setStatusBarMode(Activity activity, boolean isLight) {
        setStatusBarModeAndColor(activity, isLight, Color.TRANSPARENT);
    }

    public static void setStatusBarModeByMiniAppId(Activity activity, String appId, @ColorInt int bgColor) {
        boolean isLight = GZLColorUtil.isLightColor(appId, GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(appId).get_B1_Color()));
        setStatusBarModeAndColor(activity, isLight, bgColor);
    }


    /**
     * 手机场景下设置状态栏模式和颜色，平板场景不处理
     */
    public static void setStatusBarModeAndColor(Activity activity, boolean isLight, int color) {
        // Pads shown as normal pads are left alone, so both icon mode and color stay as they were.
        if (GZLPadUtil.showAsNormalPad()) {
            return;
        }
        ThingBarUtils.setStatusBarLightMode(activity, isLight);
        ThingBarUtils.setStatusBarColor(activity, color);
    }

    public static WindowInsetsCompat applyNavBarPadding(View v, WindowInsetsCompat insets) {
        return applyNavBarPaddingInternal(v, insets);
    }

    private static WindowInsetsCompat applyNavBarPaddingInternal(View v, WindowInsetsCompat insets) {
        // Despite the variable's name, the systemBars type covers both the status and the
        // navigation bars.
        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // On a pad shown as a normal pad, both top and bottom padding come from the bars; on a
        // phone only the bottom changes, and the view's own top padding is kept.
        if (GZLPadUtil.showAsNormalPad()) {
            v.setPadding(v.getPaddingLeft(), statusBars.top, v.getPaddingRight(), statusBars.bottom);
        } else {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), statusBars.bottom);
        }
        // Consuming the insets stops them from reaching child views, so none of them pads for the
        // bars a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    public static void setMiniAppFullScreenKeyboard(Activity activity) {
        setMiniAppFullScreenKeyboard(activity, null);
    }

    /**
     * 将输入法和导航栏的 insets 作为内边距应用到内容视图，并消费这两类 insets
     */
    public static void setMiniAppFullScreenKeyboard(Activity activity, View contentView) {
        if (contentView == null) {
            // With no view given, the activity's content frame gets the listener.
            contentView = activity.findViewById(android.R.id.content);
        }
        View finalContentView = contentView;
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

                // Existing padding is overwritten by the larger of both insets on each side; for
                // example, an IME bottom of 900 and a navigation bottom of 48 give 900.
                Insets padding = Insets.max(ime, navigationBars);
                finalContentView.setPadding(
                        padding.left,
                        padding.top,
                        padding.right,
                        padding.bottom);
                // Only the IME and navigation-bar insets are zeroed for children, since this view
                // already pads for them; other inset types pass through unchanged.
                WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(insets);
                builder.setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE);
                builder.setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.NONE);
                return builder.build();
            }
        });
    }

    /**
     * Edge to edge, the view takes the system bars' insets as its padding on the sides asked for
     * (its own padding kept besides).
     */
    public static void addSystemBarsInsetPadding(View view, boolean top, boolean bottom) {
        if (view == null) {
            return;
        }
        // Padding is captured once, before the listener is set, so repeated inset passes do not
        // stack: a top padding of 16 with a bar top of 80 gives 96 on every pass, not 176 on the
        // second.
        final int left = view.getPaddingLeft();
        final int topPadding = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottomPadding = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left, topPadding + (top ? bars.top : 0), right, bottomPadding + (bottom ? bars.bottom : 0));
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Requesting a pass now makes the padding apply to a view that is already attached,
        // without waiting for the next inset change.
        ViewCompat.requestApplyInsets(view);
    }

    /** The view is as tall as the status bar's inset (a spacer above the page's bar). */
    public static void setViewHeightToStatusBarTopInset(View view) {
        if (view == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // A view without layout params, such as one not yet added to a parent, keeps its
            // height.
            if (params != null) {
                // Only the status-bar inset is used here, not all system bars, so a top navigation
                // bar or cutout region is not included in the height.
                params.height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                v.setLayoutParams(params);
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
