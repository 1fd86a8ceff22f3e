/*
 * The app's path helpers: the bytes a folder holds, its sub-folders counted.
 */
package com.calverex.smart.base.utils;

import java.io.File;

public final class ThingPathUtils {
    private ThingPathUtils() {
    }

    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) return 0;
        if (folder.isFile()) return folder.length();
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }
}
