/*
 * Static file helpers: stripping every extension from a file name, memory-mapping a file
 * read-only, and writing a Bitmap as JPEG into a directory. The save methods report failure by
 * logging under TAG and returning null instead of throwing.
 */
package com.calverex.smart.model.manager.api.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.UUID;

public class ModelUtils {

    private static final String TAG = "saveBitmapToCache";

    /**
     * 去除所有文件扩展名
     *
     * @param fullPath      文件全路径（如：/models/model.min.dm.tflite）
     * @param defaultValue  默认错误返回值（当路径为null或空时）
     * @return 无扩展名的文件名（如：model）
     */
    public static String getFileNameWithoutExtension(@Nullable String fullPath,
                                                     String defaultValue) {
        // 处理空OR空字符串
        if (TextUtils.isEmpty(fullPath)) return defaultValue;

        // 提取文件名
        String filename = new File(fullPath).getName();

        // 循环去除扩展名
        int dotIndex;
        // Repeats until no dot remains, so "archive.tar.gz" becomes "archive.tar" and then
        // "archive"; a name with no dot comes back unchanged.
        while ((dotIndex = filename.lastIndexOf('.')) != -1) {
            filename = filename.substring(0, dotIndex);
        }

        return filename;
    }

    /**
     * Treats the argument as a filesystem path; a missing file surfaces as FileNotFoundException.
     * The mapped buffer stays valid after try-with-resources closes the stream and its channel.
     */
    public static ByteBuffer loadModelFile(String assetName) throws IOException {
        File file = new File(assetName);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            FileChannel fileChannel = fileInputStream.getChannel();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        }
    }

    public static String saveBitmapToCache(String path, Bitmap bitmap) {
        // A random UUID prefix makes each call write a new file rather than overwrite an earlier
        // one.
        String defaultFileName = UUID.randomUUID().toString() + "_image_cache.jpg";
        return saveBitmapToCache(path, defaultFileName, bitmap);
    }

    public static String saveBitmapToCache(String path, @NonNull String fileName, Bitmap bitmap) {
         if (bitmap == null || path == null || path.isEmpty()) {
             return null;
         }
        // 确保目录存在
        File directory = new File(path);
        if (!directory.exists()) {
            boolean success = directory.mkdirs();
            if (!success) {
                // 处理无法创建目录的情况
                L.e(TAG, "Failed to create directory: " + path);
                 return null;
            }
        } else if (!directory.isDirectory() || !directory.canWrite()) {
            // 检查目录权限
            L.e(TAG, "Path is not a directory or is not writable: " + path);
             return null;
        }
        
         // 在路径下创建文件
         File file = new File(directory, fileName);
        
        // 保存Bitmap到文件
         try (FileOutputStream out = new FileOutputStream(file)) {
             // FileOutputStream truncates any existing file of the same name, and quality 95 of
             // 100 is used whatever the bitmap's source.
             bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
             return file.getAbsolutePath();
         } catch (IOException ex) {
             L.e(TAG, "Error saving bitmap to file", ex);
             return null;
        }
     }
}
