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
        LogUtils.v(data);
    }

    public static void logDebug(Object data) {
        LogUtils.d(data);
    }
    public static void logError(Object data) {
        LogUtils.e(data);
    }

    public static void initLogger(Application application, boolean showLog) {
        LogUtils.getLogConfig()
                .configAllowLog(showLog)
                .configTagPrefix(application.getResources().getString(R.string.app_name))
                .configShowBorders(true)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");
    }

    public static void logInfo(Object data) {
        LogUtils.i(data);
    }
}
