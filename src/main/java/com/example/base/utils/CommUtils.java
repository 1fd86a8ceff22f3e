/*
 * Static helpers for dp-to-pixel conversion, clipboard text, the installed version name and a
 * double-click guard. isFastClick keeps its state in the static lastClickTime, so all callers
 * share one click window.
 */
package com.example.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CommUtils {

    public static long lastClickTime;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating to int rounds the result: 10 dp at density 2.75 gives 27.5
        // + 0.5, so 28 px.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getClipboardText(Context context) {
        ClipData clipData = getClipboardData(context);
        if (clipData == null) {
            return "";
        }
        // Only the first clip item is read; a non-text item yields null text, which is returned as
        // an empty string.
        CharSequence charSequence = clipData.getItemAt(0).getText();
        return charSequence != null ? charSequence.toString() : "";
    }

    public static ClipData getClipboardData(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return null;
        }
        return clipboardManager.getPrimaryClip();
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // A lookup failure is only logged, so the method falls through and returns the initial
            // empty string.
            LogUtils.logError("VersionInfo", "Exception");
        }
        return versionName;
    }

    public static boolean isFastClick() {
        // 当前系统时间(ms)
        long time = System.currentTimeMillis();
        // 两次点击按钮的时间间隔，单位为毫秒，如果小于这个值则为双击
        long timeInterval = 800;
        // 判断是否在时间间隔内发生的点击
        boolean isInValid = 0 < (time - lastClickTime) && (time - lastClickTime) < timeInterval;
        // Rejected clicks leave lastClickTime alone, so a burst is timed from its first accepted
        // click: with last 1000, a click at 1500 returns true; one at 1900 returns false and
        // stores 1900.
        if (!isInValid) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
