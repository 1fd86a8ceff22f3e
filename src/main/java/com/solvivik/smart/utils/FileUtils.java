/*
 * Static helpers for public external storage paths and file sizes. The path fields are filled from
 * Environment when the class loads, in declaration order. externalStoragePath must therefore come
 * before externalStoragePathWithSeparator, which reads it. Calling the constructor throws, so the
 * class is meant to be used only through its static members.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.os.Environment;

import com.tuya.smart.utils.StringUtils;
import com.solvivik.tuya.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {

    public FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Path of the external storage.
     */
    public static final String externalStoragePath = FileUtils.getExternalStoragePath();
    /**
     * external storage path.
     */
    public static final String externalStoragePathWithSeparator = FileUtils.externalStoragePath + File.separator;
    private static final String primaryExternalStoragePath = FileUtils.externalStoragePathWithSeparator + "Android";


    private static final String PATH_DOWNLOADS = FileUtils.getDownloadsPath();
    private static final String PATH_PICTURES = FileUtils.getPicturesPath();
    private static final String PATH_DCIM = FileUtils.getDcimPath();

    //-----------------------------------------获取常用路径-----------------------------------------

    public static boolean isFileTooLarge(String filePath, Context context) {
        // 50 * 1024 * 1024 = 52,428,800 bytes, computed in int without overflow.
        long maxSizeBytes = 50 * 1024 * 1024;
        // getFileSize returns -1 for a blank path, a missing file or a directory, so those never
        // count as too large and show no toast.
        if (getFileSize(filePath) > maxSizeBytes) {
            // The size check has a side effect: a toast with R.string.file_limit_size is shown
            // before true is returned.
            ToastUtil.showMessageToast(context, context.getResources().getString(R.string.file_limit_size));
            return true;
        }
        return false;
    }

    /**
     * @return the absolute path of DCIM
     */
    public static String getDcimPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * @return the absolute path of Downloads
     */
    public static String getDownloadsPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * @return the absolute path of Pictures
     */
    public static String getPicturesPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    //-----------------------------------------文件大小-----------------------------------------

    /**
     * @param filePath the file path
     * @return the size of file
     */
    public static long getFileSize(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return -1;
        }
        File file = new File(filePath);
        // A path that exists but is a directory also gives -1, the same as a missing file.
        return (file.exists() && file.isFile() ? file.length() : -1);
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static long getAvailableBytes(File path) {
        long bytes = 0;
        try {
            if (path.exists()) {
                // Try-with-resources closes the stream even when available() throws. An
                // IOException is printed and 0 is returned, the same as for a path that does not
                // exist.
                try (FileInputStream inputStream = new FileInputStream(path)) {
                    bytes = inputStream.available();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
