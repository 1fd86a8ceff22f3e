/*
 * Copies files into MediaStore entries and looks up file paths from content URIs. The insert
 * methods create an image or video row under a relative path on Android 10 and later. The returned
 * URI can then be passed to copyFile as the destination.
 */
package com.calverex.smart.camera.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaStoreUtils {
    private MediaStoreUtils() {
    }

    /**
     * Returns true only when every byte was copied. A null URI, a null output stream, a missing
     * source file or any exception gives false.
     */
    public static boolean copyFile(Context context, String originFile, Uri destUri) {
        if (destUri == null) return false;
        ContentResolver contentResolver = context.getContentResolver();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            outputStream = contentResolver.openOutputStream(destUri);
            if (outputStream == null) {
                return false;
            }
            File file = new File(originFile);
            if (!file.exists()) {
                return false;
            }
            inputStream = new FileInputStream(file);
            return copyFileWithStream(outputStream, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Flushes after each buffer and closes both streams itself when it finishes, whether or not
     * the copy succeeded. A read or write error gives false.
     */
    private static boolean copyFileWithStream(OutputStream outputStream, InputStream inputStream) {
        if (outputStream == null || inputStream == null) return false;
        try {
            byte[] buffer = new byte[1444];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Runs the CursorLoader query on the calling thread through loadInBackground. It returns the
     * DATA column of the first row and closes the cursor even when a lookup throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = new CursorLoader(context, contentUri, projection, null, null, null).loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            return path;
        } finally {
            cursor.close();
        }
    }

    public static Uri insertImageFileIntoMediaStore(Context context, File file, String mimeType, String relativePath) {
        // RELATIVE_PATH exists only from Android 10 (Q), so older versions get null and no row is
        // inserted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        if (TextUtils.isEmpty(relativePath)) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, file.getName());
        // MediaStore keeps DATE_MODIFIED in seconds, while File.lastModified gives milliseconds.
        // For example, 1700000000123 ms becomes 1700000000.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativePath);
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Same as insertImageFileIntoMediaStore, but it writes video columns into the external video
     * collection. It returns null below Android 10 or when relativePath is empty.
     */
    public static Uri insertVideoFileIntoMediaStore(Context context, File file, String mimeType, String relativePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        if (TextUtils.isEmpty(relativePath)) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.VideoColumns.DESCRIPTION, file.getName());
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, relativePath);
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
