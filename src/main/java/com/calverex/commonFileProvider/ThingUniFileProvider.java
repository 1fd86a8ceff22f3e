package com.calverex.commonFileProvider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's one file provider (declared in the manifest under the package name plus
 * ".thing.fileprovider"): content URIs for the app's own files, to share them with other apps.
 */
public class ThingUniFileProvider extends FileProvider {
    public static String getDefaultAuthority(Context context) {
        return context.getPackageName() + ".thing.fileprovider";
    }

    public static Uri getUriForFileWithDefaultAuthor(Context context, File file) {
        return getUriForFile(context, getDefaultAuthority(context), file);
    }
}
