/*
 * Stand-in for the device SDK's list helper: a null or empty list is empty.
 */
package com.calverex.sdk.blelib.utils;

import java.util.Collection;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
