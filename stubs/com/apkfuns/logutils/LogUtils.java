/*
 * Stand-in for LogUtils (com.apkfuns.logutils, not served): writes each message to android.util.Log
 * under the configured tag, when logging is allowed.
 */
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {
    private static final LogConfig config = new LogConfig();

    public static LogConfig getLogConfig() {
        return config;
    }

    public static void v(Object msg) {
        if (config.allowLog) Log.v(config.tagPrefix, String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (config.allowLog) Log.d(config.tagPrefix, String.valueOf(msg));
    }

    public static void d(String msg, Object... args) {
        if (config.allowLog) Log.d(config.tagPrefix, msg + " " + java.util.Arrays.toString(args));
    }

    public static void i(Object msg) {
        if (config.allowLog) Log.i(config.tagPrefix, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (config.allowLog) Log.e(config.tagPrefix, String.valueOf(msg));
    }

    /** The settings of the log: whether it writes, its tag, borders and the tag's format. */
    public static class LogConfig {
        boolean allowLog = true;
        String tagPrefix = "LogUtils";
        boolean showBorders;
        String formatTag;

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        public LogConfig configShowBorders(boolean showBorders) {
            this.showBorders = showBorders;
            return this;
        }

        public LogConfig configFormatTag(String formatTag) {
            this.formatTag = formatTag;
            return this;
        }
    }
}
