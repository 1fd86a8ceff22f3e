/*
 * Copies a local image or video file into the shared MediaStore and returns the path MediaStore
 * reports for the new entry. notifyAlbum chooses the image or video insert by MIME prefix and
 * streams the file's bytes into the returned content Uri. It then optionally deletes the source,
 * broadcasts a scan request and looks up the stored path through the _data column. One instance,
 * created by the nested holder class, is reached through getInstance, and all work goes through
 * the application from MicroContext. checkMediaFileExists answers from MediaStore on Android 10
 * and later, and from the file system before that.
 */
package com.calverex.stencil.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.calverex.smart.api.MicroContext;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class AlbumUtils {

    private static final String TAG = "Stencil-AlbumUtils";

    private MediaScannerConnection mMediaScanner;

    /**
     * Holder idiom: mInstance is created when this nested class is first loaded, which happens on
     * the first getInstance call, and class initialization makes that creation thread-safe.
     */
    public static class InnerIOUtils {

        private static final AlbumUtils mInstance = new AlbumUtils();

        private InnerIOUtils() {
        }
    }

    /**
     * Returns false on a null Uri, a null output stream, a missing source file or any exception.
     * Both streams are closed in finally on every path.
     */
    private boolean copyFile(String str, Uri uri) {
        if (uri == null) {
            return false;
        }
        ContentResolver contentResolver = MicroContext.getApplication().getContentResolver();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream == null) {
                return false;
            }
            File file = new File(str);
            if (!file.exists()) {
                return false;
            }
            inputStream = new FileInputStream(file);
            return copyFileWithStream(outputStream, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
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
    }

    /**
     * Copies in fixed-size chunks until read returns -1, flushing after every chunk, and closes
     * both streams whatever the outcome. Returns false when either stream is null or an
     * IOException interrupts the copy. An empty input yields true with nothing written.
     */
    private boolean copyFileWithStream(OutputStream outputStream, InputStream inputStream) {
        if (outputStream != null && inputStream != null) {
            try {
                try {
                    byte[] buffer = new byte[1444];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                        outputStream.flush();
                    }
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } finally {
                try {
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static AlbumUtils getInstance() {
        return InnerIOUtils.mInstance;
    }

    /**
     * Reads the _data column of the first row, which holds a file-system path. Returns null when
     * the query yields no cursor.
     */
    private String getRealPathFromURI(Uri uri) {
        Application application = MicroContext.getApplication();
        String[] projection = {"_data"};
        CursorLoader cursorLoader = new CursorLoader(application, uri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            return cursor.getString(columnIndexOrThrow);
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the new row from the bare file name and the last-modified time. Returns null if the
     * provider refuses the insert, and notifyAlbum then keeps the original path.
     */
    private Uri insertImageFileIntoMediaStore(File file, String str) {
        ContentResolver contentResolver = MicroContext.getApplication().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", file.getName());
        contentValues.put("description", file.getName());
        contentValues.put("datetaken", Long.valueOf(file.lastModified()));
        contentValues.put("mime_type", str);
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Differs from the image insert in its target table and in storing lastModified, in seconds,
     * under date_modified instead of datetaken.
     */
    private Uri insertVideoFileIntoMediaStore(File file, String str) {
        ContentResolver contentResolver = MicroContext.getApplication().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", file.getName());
        contentValues.put("description", file.getName());
        contentValues.put("date_modified", Long.valueOf(file.lastModified() / 1000));
        contentValues.put("mime_type", str);
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private boolean isAboveQ() {
        // API level 29 is Android 10.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        return false;
    }

    /**
     * Asks the media scanner, through a broadcast, to index the inserted content Uri so that
     * gallery apps list it.
     */
    private void notifyScanMedia(Uri uri) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        MicroContext.getApplication().sendBroadcast(intent);
    }

    /**
     * z selects the images table, otherwise the videos table. On Android 10 and later only the
     * display name is compared, so a same-named entry anywhere in that table counts as present.
     * Earlier versions just check the path on disk.
     */
    public boolean checkMediaFileExists(File file, boolean z) {
        Uri uri;
        if (isAboveQ()) {
            if (z) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            Cursor cursor = MicroContext.getApplication().getContentResolver().query(uri, new String[]{"_display_name"}, "_display_name LIKE ? ESCAPE '\\'", new String[]{file.getName().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")}, "_display_name  desc");
            boolean exists = cursor != null && cursor.moveToNext();
            if (cursor != null) {
                cursor.close();
            }
            return exists;
        }
        return file != null && file.exists();
    }

    public String notifyAlbum(String str, String mimeType, boolean z) {
        Uri uri;
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        File file = new File(str);
        if (TextUtils.isEmpty(file.getParent())) {
            return str;
        }
        if (mimeType.startsWith("image/")) {
            uri = insertImageFileIntoMediaStore(file, mimeType);
        } else if (mimeType.startsWith("video/")) {
            uri = insertVideoFileIntoMediaStore(file, mimeType);
        } else {
            uri = null;
        }
        if (uri == null) {
            return str;
        }
        if (copyFile(str, uri)) {
            ThingLogUtil.d(TAG, "insert media into mediaStore success");
            // The source is deleted only after a successful copy, so a failed copy never loses the
            // file; a failed delete is not reported.
            if (z && file.delete()) {
                ThingLogUtil.d(TAG, "delete srcFile success");
            }
            notifyScanMedia(uri);
            // May be null when the _data lookup gets no cursor.
            return getRealPathFromURI(uri);
        } else {
            ThingLogUtil.d(TAG, "insert media into mediaStore fail");
            MicroContext.getApplication().getContentResolver().delete(uri, null, null);
        }
        return str;
    }

    /**
     * Defaults to deleting the source after a successful copy.
     */
    public String notifyAlbum(String str, String mimeType) {
        return notifyAlbum(str, mimeType, true);
    }

    private AlbumUtils() {
    }
}
