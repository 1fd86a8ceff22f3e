/*
 * The app's file helpers: whether a file is there, and deleting a file or a folder with all it holds.
 */
package com.calverex.smart.base.utils;

import java.io.File;

public final class ThingFileUtils {
    private ThingFileUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file, or the folder and all it holds; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
