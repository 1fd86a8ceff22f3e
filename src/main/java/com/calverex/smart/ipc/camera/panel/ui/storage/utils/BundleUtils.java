/*
 * Reads a storage page's arguments: a value given as a number or a boolean, or as its text (as a
 * route's parameters come), else the default.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.os.Bundle;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static int getIntFromBundle(Bundle bundle, String key, int defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBooleanFromBundle(Bundle bundle, String key, boolean defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }
}
