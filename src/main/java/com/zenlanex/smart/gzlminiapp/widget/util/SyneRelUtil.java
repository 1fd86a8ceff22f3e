package com.zenlanex.smart.gzlminiapp.widget.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/** Checks on a mini app's widget package in its sandbox, and a widget dialog's extra parameters. */
public class SyneRelUtil {
    /** The widget package is there when its resource folder exists and holds files. */
    public static boolean isWidgetPacExist(String syneRelResourceDir) {
        if (TextUtils.isEmpty(syneRelResourceDir)) {
            return false;
        }
        String[] names = new File(syneRelResourceDir).list();
        return names != null && names.length > 0;
    }

    /**
     * The widget dialog's parameters that are not its own settings (the mini app, page, version,
     * style, size and dialog keys): they go to the widget's API channel with its calls.
     */
    public static Bundle getWidgetExtParams(Bundle params) {
        Bundle extra = new Bundle();
        if (params == null) {
            return extra;
        }
        for (String key : params.keySet()) {
            if (!key.startsWith("mini") && !"channelId".equals(key) && !"syneRelStyle".equals(key)) {
                Object value = params.get(key);
                if (value instanceof String) {
                    extra.putString(key, (String) value);
                }
            }
        }
        return extra;
    }
}
