/*
 * The shrinker's short name of a file helper, written under its name with the one member its
 * caller (the widget snapshot cache) uses: whether a path names an existing file.
 */
package util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils2 {
    private FileUtils2() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
