/*
 * File helpers of the app's utilities: bytes written to a file, a text file read back, a file or
 * folder deleted with its content.
 */
package com.calverex.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean byteToFile(byte[] bytes, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readTxtFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The callers' name of delete. */
    public static void deleteFileSafely(File file) {
        delete(file);
    }
}
