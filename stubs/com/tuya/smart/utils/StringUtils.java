/*
 * Stand-in for the device SDK's text helper (com.tuya, not served).
 */
package com.tuya.smart.utils;

public class StringUtils {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
