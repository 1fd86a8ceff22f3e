package com.calverex.smart.base.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The base kit's text file reads and writes (in no file; written from the mini-app container's
 * callers), in UTF-8 through java.nio: a missing or unreadable file reads as null, a write
 * creates the parent folders and answers whether it succeeded.
 */
public final class ThingFileIOUtils {
    private ThingFileIOUtils() {
    }

    public static String readFile2String(String filePath) {
        if (filePath == null) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileFromString(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
