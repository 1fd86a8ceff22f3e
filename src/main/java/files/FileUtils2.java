/*
 * The shrinker's outline helper: whether a file is at the path.
 */
package files;

import java.io.File;

public final class FileUtils2 {
    private FileUtils2() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
