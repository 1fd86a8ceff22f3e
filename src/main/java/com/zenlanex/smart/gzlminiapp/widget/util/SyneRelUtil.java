package com.zenlanex.smart.gzlminiapp.widget.util;

import android.text.TextUtils;

import java.io.File;

/** Checks on a mini app's widget package in its sandbox. */
public class SyneRelUtil {
    /** The widget package is there when its resource folder exists and holds files. */
    public static boolean isWidgetPacExist(String syneRelResourceDir) {
        if (TextUtils.isEmpty(syneRelResourceDir)) {
            return false;
        }
        String[] names = new File(syneRelResourceDir).list();
        return names != null && names.length > 0;
    }
}
