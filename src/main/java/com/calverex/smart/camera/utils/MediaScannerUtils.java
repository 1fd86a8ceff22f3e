/*
 * The camera modules' media file helpers: the file path behind a media uri.
 */
package com.calverex.smart.camera.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaScannerUtils {
    private MediaScannerUtils() {
    }

    /** A file uri's path, or the path the media store keeps for a content uri (null when it has none). */
    public static String getPathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            L.e("MediaScannerUtils", "no path for " + uri + ": " + e.getMessage());
        }
        return null;
    }
}
