package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import java.io.File;

/** The upload's cache files: one file, or the files of a folder. */
public final class FileUtils {
    private FileUtils() {
    }

    public static void delFile(File file) {
        if (file != null && file.exists()) file.delete();
    }

    public static void delCacheFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) delFile(file);
    }
}
