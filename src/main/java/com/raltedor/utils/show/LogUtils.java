/*
 * Writes messages to Android's log when enabled is set. It falls back to the default tag for an
 * empty tag and to a placeholder text for an empty message.
 */
package com.raltedor.utils.show;

import android.text.TextUtils;
import android.util.Log;

import com.raltedor.utils.UtilsManager;

/**
 * <pre>
 *     desc   : 日志相关工具类
 * </pre>
 */
public class LogUtils {
    public LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Both values are read once at class load; later changes in UtilsManager don't reach them
     * unless these fields are reassigned.
     */
    public static boolean enabled = UtilsManager.isDebug();
    public static String tag = UtilsManager.getLogPrefix();

    public static void logError(String tag, String msg) {
        if (enabled) {
            // An empty or null tag falls back to LogUtils.tag, and an empty message is replaced by
            // the placeholder text.
            Log.e(TextUtils.isEmpty(tag)?LogUtils.tag:tag, TextUtils.isEmpty(msg)?"打印信息为：null":msg);
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i(tag, TextUtils.isEmpty(msg)?"打印信息为：null":msg);
        }
    }
}
