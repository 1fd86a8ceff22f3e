/*
 * The shrinker's outline helper under its made-up name: the File of a file Uri (androidx.core's toFile).
 */
package a2;

import android.net.Uri;

import java.io.File;

public final class a_2 {
    private a_2() {
    }

    public static File a(Uri uri) {
        return androidx.core.net.UriKt.toFile(uri);
    }
}
