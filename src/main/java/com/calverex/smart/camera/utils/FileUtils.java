/* A file, or a folder with all it holds, removed (nothing for a path that is not there); a file copied. */
package com.calverex.smart.camera.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deletePath(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(File file) {
        if (!file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    /** Copies the file over the target (its folder made); false when either cannot be read or written. */
    public static boolean copy(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null) parent.mkdirs();
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
