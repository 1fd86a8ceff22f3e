/*
 * The camera modules' media file helpers: the file path behind a media uri, whether the album
 * (the media store) holds a file, and telling the album of a new one.
 */
package com.calverex.smart.camera.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.calverex.stencil.utils.AlbumUtils;

import java.io.File;

public final class MediaScannerUtils {
    private MediaScannerUtils() {
    }

    private Context context;

    public MediaScannerUtils(Context context) {
        this.context = context;
    }

    /** Whether a file reaches the album (DCIM) through the media store, as from Android 10 on: it is made in the app's folder first. */
    public static boolean whetherToSaveInDCIM() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /** Tells the album (the media scanner) of a new file of the given type; its path back. */
    public String notifyAlbum(String path, String mimeType) {
        if (context != null && path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        }
        return path;
    }

    /** Whether the album holds the file (a picture, else a video), as the app's album helper answers. */
    public boolean checkMediaFileExists(File file, boolean isPhoto) {
        return AlbumUtils.getInstance().checkMediaFileExists(file, isPhoto);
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
