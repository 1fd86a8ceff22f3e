/* Outline helper left by the shrinker under this name: whether a file is there (handed on to files.FileUtils2). */
package fileutil;

public final class FileUtils2 {
    private FileUtils2() {
    }

    public static boolean exists(String path) {
        return files.FileUtils2.exists(path);
    }
}
