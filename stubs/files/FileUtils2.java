/*
 * The shrinker's outline helper under its made-up name: whether a file is there.
 */
package files;

import java.io.File;

public final class FileUtils2 {
    private FileUtils2() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }
}
