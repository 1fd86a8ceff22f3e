/*
 * Reads Intent extras that may be stored either with their real type or as strings. Each method
 * first tries the typed value, and only when that equals the default does it look for a string
 * extra and parse it.
 */
package com.calverex.smart.camera.utils;

import android.content.Intent;

public class ThingUriIntent {
    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        boolean result = intent.getBooleanExtra(name, defaultValue);
        // A result equal to the default means the extra is missing, stored as another type, or
        // truly equal to the default, so a string form is tried. For example, a string extra
        // "TRUE" with default false gives true.
        if (result == defaultValue) {
            String stringValue = intent.getStringExtra(name);
            // Only "true" or "false", in any case, are accepted; any other string leaves the
            // default.
            if (stringValue != null && (stringValue.equalsIgnoreCase("true") || stringValue.equalsIgnoreCase("false"))) {
                return Boolean.parseBoolean(stringValue);
            }
        }
        return result;
    }

    public static double getDoubleExtra(Intent intent, String name, double defaultValue) {
        double result = intent.getDoubleExtra(name, defaultValue);
        // With a NaN default this comparison is never true, so the string fallback never runs.
        if (result == defaultValue) {
            String stringValue = intent.getStringExtra(name);
            if (stringValue != null) {
                try {
                    // "1.5" gives 1.5; an unparsable string prints a stack trace and the default
                    // is returned.
                    return Double.parseDouble(stringValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static float getFloatExtra(Intent intent, String name, float defaultValue) {
        float result = intent.getFloatExtra(name, defaultValue);
        if (result == defaultValue) {
            String stringValue = intent.getStringExtra(name);
            if (stringValue != null) {
                try {
                    return Float.parseFloat(stringValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        int result = intent.getIntExtra(name, defaultValue);
        if (result == defaultValue) {
            // A missing string makes parseInt throw NumberFormatException, which is caught, so the
            // default is returned. "42" gives 42, and "4.2" keeps the default.
            try {
                return Integer.parseInt(intent.getStringExtra(name));
            } catch (NumberFormatException e) {
                // Ignore
            }
        }
        return result;
    }

    public static long getLongExtra(Intent intent, String name, long defaultValue) {
        long result = intent.getLongExtra(name, defaultValue);
        if (result == defaultValue) {
            try {
                // This works like getIntExtra, except that a missing or unparsable string also
                // prints a stack trace.
                return Long.parseLong(intent.getStringExtra(name));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
