package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the container keeps its files: the app's cache folder, or a folder in it.
 */
public class TYPathUtils {
    /** The cache folder (with the sub folder, made if missing), or null without a context. */
    public static File getCacheDirectory(Context context, String subDir) {
        if (context == null) {
            return null;
        }
        File dir = subDir == null ? context.getCacheDir() : new File(context.getCacheDir(), subDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
