package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/**
 * The logic layer's "console" (in no file; written from GZLJSBridgeService's method list): each
 * level writes its arguments, joined by spaces, to the container's log, indented by the open
 * groups.
 */
public class GZLJSBridgeServiceConsoleImpl {
    private static final String TAG = "JSConsole";
    private final StringBuilder indent = new StringBuilder();

    private String line(Object[] args) {
        StringBuilder builder = new StringBuilder(indent);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                builder.append(i == 0 ? "" : " ").append(args[i]);
            }
        }
        return builder.toString();
    }

    public void log(Object[] args) {
        GZLLog.i(TAG, line(args));
    }

    public void debug(Object[] args) {
        GZLLog.d(TAG, line(args));
    }

    public void info(Object[] args) {
        GZLLog.i(TAG, line(args));
    }

    public void warn(Object[] args) {
        GZLLog.w(TAG, line(args));
    }

    public void error(Object[] args) {
        GZLLog.e(TAG, line(args));
    }

    public void group(String label) {
        GZLLog.i(TAG, indent + label);
        indent.append("  ");
    }

    public void groupEnd() {
        if (indent.length() >= 2) {
            indent.setLength(indent.length() - 2);
        }
    }
}
