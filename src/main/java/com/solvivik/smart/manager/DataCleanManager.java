/*
 * Measures and deletes the app's cache directories. getTotalCacheSize adds the internal cache to
 * the external one when storage is mounted, and formatSize turns that byte count into an MB, GB or
 * TB string. clearAllCache deletes both directories recursively through deleteDir.
 */
package com.solvivik.smart.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    /**
     * 清除本应用数据缓存
     * @param context
     * @return
     */
    public static boolean clearAllCache(Context context) {
        // && short-circuits: if the internal cache cannot be fully deleted, the external one is
        // left untouched. An unmounted external storage makes the result false.
        return cleanInternalCache(context) && cleanExternalCache(context);
    }

    //清除本应用内部缓存
    public static boolean cleanInternalCache(Context context) {
        return deleteDir(context.getCacheDir());
    }


    //清除本应用外部缓存
    public static boolean cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return deleteDir(context.getExternalCacheDir());
        }
        return false;
    }

    //递归删除文件：如果该文件是目录，则递归删除目录中的文件，随后删除目录
    public static boolean deleteDir(File dir) {
        // Children are deleted before their parent, since a directory must be empty to delete. The
        // first failure stops the walk and leaves the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i += 1) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Also removes the directory itself, not just its contents.
        return dir != null && dir.delete();
    }

    //遍历文件夹得到其中的文件，如果是文件夹则递归计算其大小
    //如果是文件直接计算文件大小
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i += 1) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            // Any exception, including a null listing for an unreadable or missing directory, is
            // printed, and the total summed so far is returned.
            e.printStackTrace();
        }
        return size;
    }

    public static long getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize = cacheSize + getFolderSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    public static String formatSize(double size) {
        double megaByte = size / 1024D / 1024D;
        double gigaByte = megaByte / 1024D;
        // Example: 1572864 bytes is 1.5 MB, under one gigabyte, giving "1.50MB". 1610612736 bytes
        // gives "1.50GB". Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
        if (gigaByte < 1.0D) {
            BigDecimal bd = new BigDecimal(Double.toString(megaByte));
            return bd.setScale(2, 4).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024D;
        if (teraByte < 1.0D) {
            BigDecimal bd = new BigDecimal(Double.toString(gigaByte));
            return bd.setScale(2, 4).toPlainString() + "GB";
        }
        BigDecimal bd = new BigDecimal(teraByte);
        return bd.setScale(2, 4).toPlainString() + "TB";
    }

}
