/* A message's value as a long: a number's, or a text's that holds one; 0 otherwise. */
package com.calverex.smart.camera.utils;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
