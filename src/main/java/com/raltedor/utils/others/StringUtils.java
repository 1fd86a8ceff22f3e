/*
 * Reports a string as empty only when it is null or zero-length.
 */
package com.raltedor.utils.others;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
