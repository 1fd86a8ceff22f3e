/*
 * Stand-in for the device SDK's string helper: a null, empty or whitespace-only text is blank.
 */
package com.calverex.sdk.blelib.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
