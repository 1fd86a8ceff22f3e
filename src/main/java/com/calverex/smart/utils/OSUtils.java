/*
 * Detects MIUI 6+ and Flyme 4+ ROMs and sets whether status bar icons are drawn dark. Both checks
 * read system properties through reflection on android.os.SystemProperties. setCustomStatusbar
 * first sets the standard light-status-bar flag and then applies the vendor-specific flag through
 * reflection on hidden window fields or methods. Every reflective step catches Throwable and only
 * logs, so on other ROMs or when the hidden members are missing the calls fall back to doing
 * nothing.
 */
package com.calverex.smart.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.device.tiny.business.manager.ErrorLogHelper;
import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Some operation on rom
 *
 */
@Deprecated
public class OSUtils {
    private static final String MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String MIUI_STATUS_BAR_DARK = "EXTRA_FLAG_STATUS_BAR_DARK_MODE";

    private static final String KEY_DISPLAY = "ro.build.display.id";

    private static final String TAG = "OSUtils";

    /**
     * Calls the hidden static SystemProperties.get(name, default); the class object passed as
     * receiver is ignored for a static method. On any failure the caller's defaultValue is
     * returned unchanged.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String line = defaultValue;
        try {
            Class propClazz = Class.forName("android.os.SystemProperties");
            Method getMethod = propClazz.getMethod("get", String.class, String.class);
            line = (String) getMethod.invoke(propClazz, propName, defaultValue);
        } catch (Throwable e) {
            L.w(TAG, "getSystemProperty error: " + propName + e);
        }
        return line;
    }

    /**
     * Whether flyme(4.0)
     */
    public static boolean isFlymeOS4() {
        String displayId = getSystemProperty(KEY_DISPLAY, "");
        if (TextUtils.isEmpty(displayId)) return false;

        // Lowercased so that "Flyme" and "flyme" in the display id are both matched.
        String versionNum = displayId.toLowerCase();
        if (!versionNum.contains("flyme")) return false;
        if (!versionNum.isEmpty()) {
            try {
                // major version digit sits right after "flyme os " or "flyme "
                int version = 0;
                // Reads a single digit at a fixed offset: "flyme os 4.1.2" has "flyme os " (9
                // chars) before '4', and "flyme 5.1" has "flyme " (6 chars) before '5'. A
                // non-digit there throws, which is caught and yields false.
                if (versionNum.contains("os")) {
                    version = Integer.valueOf(versionNum.substring(9, 10));
                } else {
                    version = Integer.valueOf(versionNum.substring(6, 7));
                }
                if (version >= 4)
                    return true;
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * Whether miui(above 6)
     */
    public static boolean isMIUI6() {

        String property = getSystemProperty(MIUI_VERSION_NAME, "");
        if (!property.isEmpty()) {
            try {
                // Drops the first character of the version name: "V12" gives 12, which counts as
                // MIUI 6 or newer. A value that is not a whole number after that character, such
                // as "V12.5", throws NumberFormatException and yields false.
                int version = Integer.valueOf(property.substring(1));
                if (version >= 6)
                    return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /**
     * Set the status bar icon color
     *
     * @param window window
     * @param isDark True for dark or light
     */
    public static void setCustomStatusbar(Window window, boolean isDark) {
        // Read-modify-write on the decor view's flags, so only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // changes. Setting it asks for dark icons and clearing it asks for light ones.
        View decorView = window.getDecorView();
        int statusBarVisibility = decorView.getSystemUiVisibility();

        if (isDark) {
            statusBarVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            statusBarVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(statusBarVisibility);

        //compatible MIUI6 and FlymeOS
        if (isMIUI6()) {
            setMIUIBarDark(window, isDark);
        } else if (isFlymeOS4()) {
            setFlymeStatusBarDarkIcon(window, isDark);
        }
    }

    /**
     * Setting flyme mode, you can change the statusbar font icon color
     *
     * @param window activity window
     * @param dark   change statusbar font icon color
     * @return device not support change return false
     */

    public static boolean setFlymeStatusBarDarkIcon(Window window, boolean dark) {
        // Reads the static bit MEIZU_FLAG_DARK_STATUS_BAR_ICON and the instance field meizuFlags
        // of the window's LayoutParams. It then sets or clears that bit and writes the params back
        // with setAttributes so the window applies them. Returns true only when every step
        // succeeds, and false for a null window or missing fields.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
                L.d(TAG, "setFlymeStatusBarDarkIcon");
            } catch (Throwable e) {
                ErrorLogHelper.logError("setFlymeStatusBarDarkIcon, failed: ", TAG, e);
            }
        }
        return result;
    }

    /**
     * miui set statusbar font color
     *
     * @param window window
     * @param dark   True for dark or light
     */
    @SuppressLint("PrivateApi")
    public static void setMIUIBarDark(Window window, boolean dark) {
        // Calls the window's setExtraFlags(value, mask) with the MIUI dark-mode constant as the
        // mask. Passing the constant as the value sets dark mode and passing 0 clears it, and
        // other extra flags are left as they were.
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField(MIUI_STATUS_BAR_DARK);
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                @SuppressLint({"DiscouragedPrivateApi", "SoonBlockedPrivateApi"}) Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//enable dark status bar mode
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                L.d(TAG, "setMIUIBarDark");
            } catch (Throwable e) {
                ErrorLogHelper.logError("setMIUIBarDark failed: ", TAG, e);
            }
        }
    }
}
