/*
 * Thin static wrappers that forward any object to the LogUtils levels, plus initLogger. initLogger
 * passes showLog, the app_name string as the tag and the pattern "%d{HH:mm:ss:SSS} %t %c{-5}". It
 * should run once before the log calls so that these settings apply to them.
 */
package com.solvivik.smart.utils;

import android.app.Application;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.tuya.R;

public class LgUtil {

    public static void logVerbose(Object data) {
        LogUtils.OooO00o(data);
    }

    public static void logDebug(Object data) {
        LogUtils.OooO0O0(data);
    }
    public static void logError(Object data) {
        LogUtils.OooO0Oo(data);
    }

    public static void initLogger(Application application, boolean showLog) {
        LogUtils.OooO0OO()
                .OooO0Oo(showLog)
                .OooO0O0(application.getResources().getString(R.string.app_name))
                .OooO00o(true)
                .OooO0OO("%d{HH:mm:ss:SSS} %t %c{-5}");
    }

    public static void logInfo(Object data) {
        LogUtils.OooO0o(data);
    }
}
