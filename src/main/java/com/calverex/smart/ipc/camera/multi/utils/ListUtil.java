/*
 * Safe list lookups for the multi-camera grid: an item by index (null outside the list), the index
 * of an item (by reference, -1 when absent) and a slice (null when the list is null or the start
 * lies outside it; the end is cut to the list's size).
 */
package com.calverex.smart.ipc.camera.multi.utils;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static <T> T getListObject(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> int getIndexObject(List<T> list, T object) {
        if (list == null || object == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    public static <T> List<T> subList(List<T> list, int start, int end) {
        if (list == null || start < 0 || start >= list.size() || end <= start) {
            return null;
        }
        return list.subList(start, Math.min(end, list.size()));
    }
}
