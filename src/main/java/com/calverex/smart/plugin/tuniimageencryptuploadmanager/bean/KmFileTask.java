package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * One file of a key-managed upload: its path as given (a path, a file:// or content:// uri) and as
 * found on the phone, its index in the task, and once sent its cloud name, link and encrypted copy.
 */
public class KmFileTask {
    public String imagePath;
    public String realPath;
    public int uploadFileIndex;
    public long fileSize;
    public String cloudFileName;
    public String cloudUrl;
    public String encryptPath;
    public Long picId;

    /** Finds the file on the phone and its size. */
    public void resolveRealPath(ContentResolver resolver) {
        realPath = imagePath;
        if (imagePath != null && imagePath.startsWith("file://")) {
            realPath = imagePath.substring("file://".length());
        } else if (imagePath != null && imagePath.startsWith("content://")) {
            try (Cursor cursor = resolver.query(Uri.parse(imagePath), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) realPath = cursor.getString(0);
            }
        }
        fileSize = realPath == null ? 0 : new File(realPath).length();
    }
}
