/* A file, or a folder with all it holds, removed (nothing for a path that is not there). */
package com.calverex.smart.camera.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deletePath(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
